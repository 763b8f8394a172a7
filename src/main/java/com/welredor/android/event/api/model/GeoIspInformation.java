package com.welredor.android.event.api.model;

/**
 * Where the caller's connection comes from: country, region and internet service provider.
 */
public final class GeoIspInformation {
    private final String country;
    private final String region;
    private final String isp;

    public GeoIspInformation(String country, String region, String isp) {
        this.country = country;
        this.region = region;
        this.isp = isp;
    }

    public String a() {
        return country;
    }

    public String b() {
        return region;
    }

    public String c() {
        return isp;
    }
}
