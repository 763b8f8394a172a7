package app.dependencies;

import em.s_2;

public interface StateProvider {

    public static final class StateProviderExtensions {
        /**
         * Forwards to getDispatcher(), which must not return null or this throws
         * NullPointerException.
         */
        public static void dispatch(StateProvider stateProvider, dm.l_2<? super RunningDependencies, kotlin.Unit> func) {
            s_2.i(func, "func");
            stateProvider.getDispatcher().dispatch(func);
        }
    }

    void dispatch(dm.l_2<? super RunningDependencies, kotlin.Unit> func);

    StateDispatcher getDispatcher();
}
