package app.util;

public interface ActionHandler {
    void reset();

    AnalyticsTracker getState();
}
