/*
 * Extractor for the i() placeholder: follows b() to the emotion, then its a() document, then that
 * document's a() value, returning null whenever a step along the way is null, in which case the
 * enricher omits the key.
 */
package app.events3;

import com.welredor.android.event.api.model.WatsonEmotion;
import com.welredor.android.event.api.model.WatsonInformation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class WatsonEmotionExtractor extends Lambda<Object> implements Function1<WatsonInformation, Object> {
   public static final WatsonEmotionExtractor INSTANCE = new WatsonEmotionExtractor();

   WatsonEmotionExtractor() {
      super(1);
   }

   @Override
   public final Object invoke(WatsonInformation it) {
      Intrinsics.checkNotNullParameter(it, "it");
      WatsonEmotion emotion = it.b();
      Object result;
      if (emotion != null) {
         WatsonEmotion.Document document = emotion.a();
         if (document != null) {
            result = document.a();
            return result;
         }
      }

      // Reached when the emotion or its document is missing.
      result = null;
      return result;
   }
}
