/*
 * Picks the geo source timeout in seconds from the SDK configuration via p(); a negative value
 * makes TimeoutSourceFetcher skip the geo fetch, so geo placeholder keys are dropped.
 */
package app.events3;

import com.welredor.android.config.api.model.SdkConfiguration;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class GeoTimeoutSelector extends Lambda<Integer> implements Function1<SdkConfiguration, Integer> {
   public static final GeoTimeoutSelector INSTANCE = new GeoTimeoutSelector();

   GeoTimeoutSelector() {
      super(1);
   }

   @Override
   public final Integer invoke(SdkConfiguration it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.p();
   }
}
