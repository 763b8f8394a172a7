package app.dependencies;

public interface StateDispatcher {
    /**
     * Only accepts the work; when it runs is decided by the implementation.
     */
    void dispatch(dm.l_2<? super RunningDependencies, sl.g0_2> func);
}
