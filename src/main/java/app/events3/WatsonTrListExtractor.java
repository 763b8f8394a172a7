/*
 * Extractor for the l() placeholder: collects the b() label of each c() item, skipping null
 * labels; a null c() returns null, so the enricher omits the key.
 */
package app.events3;

import com.welredor.android.event.api.model.WatsonInformation;
import com.welredor.android.event.api.model.WatsonTR;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import java.util.ArrayList;
import java.util.Collection;

final class WatsonTrListExtractor extends Lambda<Object> implements Function1<WatsonInformation, Object> {
   public static final WatsonTrListExtractor INSTANCE = new WatsonTrListExtractor();

   @Override
   public final Object invoke(WatsonInformation it) {
      Intrinsics.checkNotNullParameter(it, "it");
      Iterable items = it.c();
      Collection result;
      if (items != null) {
         // A list whose labels are all null stays as an empty list and is still emitted under the
         // key; for example, labels [x, null] give [x].
         result = new ArrayList();

         for (WatsonTR tr : (Iterable<WatsonTR>) items) {
            String label = tr.b();
            if (label != null) {
               result.add(label);
            }
         }
      } else {
         result = null;
      }

      return result;
   }

   WatsonTrListExtractor() {
      super(1);
   }
}
