package com.welredor.android.thirdparty.api.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One usage record: its name, when it was used, and the segments per data provider.
 */
public final class ThirdPartyDataUsageBody {
    private final String name;
    private final Date date;
    private final Map<String, Map<String, List<String>>> data;

    public ThirdPartyDataUsageBody(String name, Date date, Map<String, Map<String, List<String>>> data) {
        this.name = name;
        this.date = date;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public Map<String, Map<String, List<String>>> getData() {
        return data;
    }
}
