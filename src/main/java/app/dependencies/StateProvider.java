/*
 * Routes actions to a StateDispatcher. The static dispatch helper null-checks the action and hands
 * it to getDispatcher(). The dispatch helpers of AnalyticsHost, ApiSink and IdentityHost all go
 * through it.
 */
package app.dependencies;

import kotlin.jvm.internal.Intrinsics;

public interface StateProvider {

    public static final class StateProviderExtensions {
        public static void dispatch(StateProvider stateProvider, dm.l_2<? super RunningDependencies, kotlin.Unit> func) {
            Intrinsics.checkNotNullParameter(func, "func");
            stateProvider.getDispatcher().dispatch(func);
        }
    }

    void dispatch(dm.l_2<? super RunningDependencies, kotlin.Unit> func);

    StateDispatcher getDispatcher();
}
