/*
 * Extractor the enricher uses for properties equal to the q() placeholder: returns b() of the geo
 * information, and a null result makes the enricher omit that key.
 */
package app.events3;

import com.welredor.android.event.api.model.GeoIspInformation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class GeoIspBExtractor extends Lambda<Object> implements Function1<GeoIspInformation, Object> {
   public static final GeoIspBExtractor INSTANCE = new GeoIspBExtractor();

   GeoIspBExtractor() {
      super(1);
   }

   @Override
   public final Object invoke(GeoIspInformation it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.b();
   }
}
