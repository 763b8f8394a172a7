package navigation;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/**
 * Entry points of the app's view-model component (EditorialNavHost).
 */
public final class NavigationComponents {
    private NavigationComponents() {
    }

    /**
     * The component's Hilt view models by class name.
     */
    public interface NavigationListener {
        Map<String, Provider<ViewModel>> viewModelMap();
    }
}
