/*
 * Source of the geo and ISP data fetched lazily during property enrichment.
 */
package app.events3;

import com.welredor.android.event.api.model.GeoIspInformation;

import io.reactivex.Single;

public interface GeoInformationProvider {
   Single<GeoIspInformation> fetchGeoInformation();
}
