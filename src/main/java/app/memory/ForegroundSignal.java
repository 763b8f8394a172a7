package app.memory;

/**
 * Told when the app comes to the foreground.
 */
public interface ForegroundSignal {
    void signalForeground();
}
