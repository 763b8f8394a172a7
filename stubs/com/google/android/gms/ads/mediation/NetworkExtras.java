// Stand-in for Google Mobile Ads com.google.android.gms.ads.mediation.NetworkExtras.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {}
