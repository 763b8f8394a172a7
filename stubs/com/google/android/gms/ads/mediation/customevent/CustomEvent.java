// Stand-in for Google Mobile Ads com.google.android.gms.ads.mediation.customevent.CustomEvent.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {}
