/*
 * Extractor the enricher uses for properties equal to the h() placeholder: returns a() of the
 * Watson information, and a null result makes the enricher leave that key out.
 */
package app.events3;

import com.welredor.android.event.api.model.WatsonInformation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class WatsonAExtractor extends Lambda<Object> implements Function1<WatsonInformation, Object> {
   public static final WatsonAExtractor INSTANCE = new WatsonAExtractor();

   WatsonAExtractor() {
      super(1);
   }

   @Override
   public final Object invoke(WatsonInformation it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return it.a();
   }
}
