/*
 * Extractor for the j() placeholder: returns a() of the sentiment from e(), or null when there is
 * no sentiment, which drops the key from the enriched map.
 */
package app.events3;

import com.welredor.android.event.api.model.WatsonInformation;
import com.welredor.android.event.api.model.WatsonSentiment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class WatsonSentimentExtractor extends Lambda<Object> implements Function1<WatsonInformation, Object> {
   public static final WatsonSentimentExtractor INSTANCE = new WatsonSentimentExtractor();

   WatsonSentimentExtractor() {
      super(1);
   }

   @Override
   public final Object invoke(WatsonInformation it) {
      Intrinsics.checkNotNullParameter(it, "it");
      WatsonSentiment sentiment = it.e();
      return sentiment != null ? sentiment.a() : null;
   }
}
