package analytics;

import dagger.hilt.android.components.ServiceComponent;

/**
 * The service component type that the app's service component (EditorialServiceHub) is.
 */
public interface AnalyticsFragmentInjector extends ServiceComponent {
}
