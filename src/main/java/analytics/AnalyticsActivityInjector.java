package analytics;

import dagger.hilt.android.components.ViewModelComponent;

/**
 * The view-model component type that the app's view-model component (EditorialNavHost) is.
 */
public interface AnalyticsActivityInjector extends ViewModelComponent {
}
