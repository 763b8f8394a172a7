package com.welredor.android.identify.api.model;

import java.util.List;

/**
 * The current user id and every alias to link to it.
 */
public final class IdentifyBody {
    private final String userId;
    private final List<AliasIdentity> aliases;

    public IdentifyBody(String userId, List<AliasIdentity> aliases) {
        this.userId = userId;
        this.aliases = aliases;
    }

    public String getUserId() {
        return userId;
    }

    public List<AliasIdentity> getAliases() {
        return aliases;
    }
}
