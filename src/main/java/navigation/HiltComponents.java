package navigation;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Entry points of the app's fragment component (EditorialListenerHub).
 */
public final class HiltComponents {
    private HiltComponents() {
    }

    /**
     * Gives a Hilt fragment its default view-model factory (getHiltInternalFactoryFactory).
     */
    public interface ActivityListener extends DefaultViewModelFactories.FragmentEntryPoint {
    }
}
