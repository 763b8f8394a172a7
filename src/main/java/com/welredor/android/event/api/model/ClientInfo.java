package com.welredor.android.event.api.model;

/**
 * The client an event comes from, sent with the event under "client".
 */
public final class ClientInfo {
    private final String type;
    private final String url;

    public ClientInfo(String type, String url) {
        this.type = type;
        this.url = url;
    }

    /** The URL of the page the event comes from, or null. */
    public String e() {
        return url;
    }
}
