package products.view;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Implemented by the app's singleton, fragment, view-model and service components (the activity
 * and retained ones implement GeneratedComponent directly): marks them as generated components.
 */
public interface EditorialSupplier extends GeneratedComponent {
}
