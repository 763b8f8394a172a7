/*
 * Single-method contract that accepts actions taking RunningDependencies and returning Unit.
 */
package app.dependencies;

public interface StateDispatcher {
    void dispatch(kotlin.jvm.functions.Function1<? super RunningDependencies, kotlin.Unit> func);
}
