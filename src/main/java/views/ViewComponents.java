package views;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import java.util.Set;

/**
 * Entry points of the app's singleton component (EditorialHiltHost) that the Hilt runtime reaches
 * from views, fragments and services.
 */
public final class ViewComponents {
    private ViewComponents() {
    }

    /**
     * Hands out service component builders, and the fragment getContext fix flags: an empty set,
     * so the fix stays on.
     */
    public interface ViewListener extends ServiceComponentManager.ServiceComponentBuilderEntryPoint,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        Set<Boolean> emptyBooleanSet();

        @Override
        default Set<Boolean> getDisableFragmentGetContextFix() {
            return emptyBooleanSet();
        }
    }
}
