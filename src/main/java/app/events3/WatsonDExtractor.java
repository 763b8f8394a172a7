/*
 * Extractor the enricher uses for properties equal to the m() placeholder: returns d() of the
 * Watson information, and a null result makes the enricher leave that key out.
 */
package app.events3;

import com.welredor.android.event.api.model.WatsonInformation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class WatsonDExtractor extends Lambda<Object> implements Function1<WatsonInformation, Object> {
   public static final WatsonDExtractor INSTANCE = new WatsonDExtractor();

   WatsonDExtractor() {
      super(1);
   }

   @Override
   public final Object invoke(WatsonInformation it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.d();
   }
}
