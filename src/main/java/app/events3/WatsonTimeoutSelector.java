/*
 * Picks the Watson source timeout in seconds from the SDK configuration via I(); a negative value
 * makes TimeoutSourceFetcher skip the Watson fetch, so Watson placeholder keys are left out.
 */
package app.events3;

import com.welredor.android.config.api.model.SdkConfiguration;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class WatsonTimeoutSelector extends Lambda<Integer> implements Function1<SdkConfiguration, Integer> {
   public static final WatsonTimeoutSelector INSTANCE = new WatsonTimeoutSelector();

   WatsonTimeoutSelector() {
      super(1);
   }

   @Override
   public final Integer invoke(SdkConfiguration it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.I();
   }
}
