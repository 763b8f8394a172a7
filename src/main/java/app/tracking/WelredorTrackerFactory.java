package app.tracking;

/**
 * Factory for creating an instance of {@link WelredorTracker}.
 */
public final class WelredorTrackerFactory implements rl.a_2 {
    
    /**
     * Each call gives a fresh tracker with no fields injected.
     */
    public static WelredorTracker create() {
        return new WelredorTracker();
    }
}
