package com.welredor.android.identify.api.model;

/**
 * One alias as sent: its tag, the identity and its priority (0 is the highest).
 */
public final class AliasIdentity {
    private final String tag;
    private final String identity;
    private final int priority;

    public AliasIdentity(String tag, String identity, int priority) {
        this.tag = tag;
        this.identity = identity;
        this.priority = priority;
    }

    /** tag */
    public String a() {
        return tag;
    }

    /** priority */
    public Integer b() {
        return priority;
    }

    /** identity */
    public String c() {
        return identity;
    }

    @Override
    public String toString() {
        return "AliasIdentity(tag=" + tag + ", identity=" + identity + ", priority=" + priority + ")";
    }
}
