/*
 * Runs one source fetch once its timeout is known, for EventPropertiesEnricher.fetchSource. The
 * fetch is deferred, so the source supplier is called only on subscription. It passes through the
 * network error handler with a message naming the source and is bounded by the timeout in seconds;
 * the enricher's onErrorComplete later turns failures and timeouts into empty.
 */
package app.events3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;

import app.connectivity.NetworkErrorHandler;

final class TimeoutSourceFetcher extends Lambda implements Function1 {
   final EventPropertiesEnricher enricher;
   final Function0 source;
   final String name;

   // A negative timeout disables the source; otherwise it is fetched with errors reported and a timeout in seconds.
   public final MaybeSource invoke(Integer timeout) {
      Intrinsics.checkNotNullParameter(timeout, "timeout");
      Maybe result;
      if (timeout.intValue() < 0) {
         result = Maybe.empty();
      } else {
         // The error handler is composed before timeout, so a TimeoutException raised here is not
         // seen by it. Example: -1 returns empty without calling the source; 3 lets the fetch run
         // up to three seconds.
         result = Single
            .defer(() -> fetch(this.source))
            .compose(
               EventPropertiesEnricher.access$getNetworkErrorHandler$p(this.enricher).handleErrors(
                  true, new SourceErrorMessage(this.name)
               )
            )
            .timeout(timeout.intValue(), TimeUnit.SECONDS)
            .toMaybe();
      }

      return result;
   }

   TimeoutSourceFetcher(EventPropertiesEnricher enricher, Function0 source, String name) {
      super(1);
      this.enricher = enricher;
      this.source = source;
      this.name = name;
   }

   private static final SingleSource fetch(Function0 $source) {
      Intrinsics.checkNotNullParameter($source, "$source");
      return (SingleSource) $source.invoke();
   }

   @Override
   public Object invoke(Object timeout) {
      return invoke((Integer) timeout);
   }
}
