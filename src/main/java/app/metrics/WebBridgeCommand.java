/*
 * Lists the commands ApiCallTracker.trackApiCall can be tagged with. Each constant carries its
 * command name as a camelCase string, e.g. SET_IDENTITY holds "setIdentity". The constants are
 * grouped by blank lines into identity and page setup, cohorts and queries, triggers, page
 * trackers, reactions, ad hooks and media trackers.
 */
package app.metrics;

public enum WebBridgeCommand {

    SET_IDENTITY("setIdentity"),
    SET_IDENTITIES("setIdentities"),
    SET_TITLE("setTitle"),
    SET_URL("setUrl"),
    SET_REFERRER("setReferrer"),
    TRACK_EVENT("trackEvent"),
    CLOSE("close"),

    COHORTS("cohorts"),
    COHORT_ACTIVATIONS("cohortActivations"),
    QUERY_SEGMENTS("querySegments"),
    QUERY_REACTIONS("queryReactions"),

    TRIGGER_ACTION("triggerAction"),
    TRIGGER_ACTION_MAP("triggerActionMap"),
    CLOSE_TRIGGER("closeTrigger"),

    CREATE_PAGE_TRACKER("createPageTracker"),
    CLOSE_PAGE_TRACKER("closePageTracker"),
    PAUSE_PAGE_TRACKER("pausePageTracker"),
    RESUME_PAGE_TRACKER("resumePageTracker"),
    TRACK_EVENT_PAGE_TRACKER("trackEventPageTracker"),
    UPDATE_VIEWED_PAGE_TRACKER("updateViewedPageTracker"),

    ADD_REACTION_SEGMENTS("addReactionSegments"),

    SET_WELREDOR_AD_LISTENER("setWelredorAdListener"),
    RECORD_APPNEXUS_AD_IMPRESSION("recordAppNexusAdImpression"),

    CREATE_MEDIA_TRACKER("createMediaTracker"),
    STOP_MEDIA_TRACKER("stopMediaTracker"),
    PLAY_MEDIA_TRACKER("playMediaTracker"),
    PAUSE_MEDIA_TRACKER("pauseMediaTracker"),
    TRACK_EVENT_MEDIA_TRACKER("trackEventMediaTracker"),
    SET_DURATION_MEDIA_TRACKER("setDurationMediaTracker");

    /**
     * Fixed per constant when the enum loads and never changed. getValue returns it unchanged, so
     * each constant maps to exactly one string.
     */
    private final String value;

    private WebBridgeCommand(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

}
