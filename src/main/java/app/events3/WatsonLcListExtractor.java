/*
 * Extractor for the o() placeholder: maps the f() items to their a() labels, skipping null labels,
 * and returns null when f() itself is null, so the enricher omits the key.
 */
package app.events3;

import com.welredor.android.event.api.model.WatsonInformation;
import com.welredor.android.event.api.model.WatsonLC;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import java.util.ArrayList;
import java.util.Collection;

final class WatsonLcListExtractor extends Lambda<Object> implements Function1<WatsonInformation, Object> {
   public static final WatsonLcListExtractor INSTANCE = new WatsonLcListExtractor();

   @Override
   public final Object invoke(WatsonInformation it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Iterable items = it.f();
      Collection result;
      if (items != null) {
         // A list whose labels are all null stays as an empty list and is still emitted under the
         // key; for example, labels [x, null] give [x].
         result = new ArrayList();

         for (WatsonLC lc : (Iterable<WatsonLC>) items) {
            String label = lc.a();
            if (label != null) {
               result.add(label);
            }
         }
      } else {
         result = null;
      }

      return result;
   }

   WatsonLcListExtractor() {
      super(1);
   }
}
