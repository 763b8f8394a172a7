package analytics;

import dagger.hilt.android.components.FragmentComponent;

/**
 * The fragment component type that the app's fragment component (EditorialListenerHub) is.
 */
public interface AnalyticsInjector extends FragmentComponent {
}
