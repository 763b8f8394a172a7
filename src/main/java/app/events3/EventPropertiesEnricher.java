/*
 * Converts EventProperties into a plain map for an event, swapping placeholder values for data
 * from a geo/ISP source and a Watson source. enrich prepares one lazy, cached Maybe per source
 * (Watson only when the client info's e() is non-null) and hands both to enrichProperties. That
 * method walks every entry, resolves placeholders through withKey and an extractor, and recurses
 * into nested properties and lists. Each source reads its timeout from configuration, fetches
 * through TimeoutSourceFetcher, and turns any failure into empty, so a failing source only drops
 * the keys that depend on it. The result runs on the io scheduler and ends with the client info
 * under "client".
 */
package app.events3;

import com.welredor.android.EventProperties;
import com.welredor.android.config.api.model.SdkConfiguration;
import com.welredor.android.event.api.model.ClientInfo;
import com.welredor.android.event.api.model.GeoIspInformation;
import com.welredor.android.event.api.model.WatsonInformation;

import config.ConfigProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import app.connectivity.NetworkErrorHandler;

import kotlin.Pair;

public final class EventPropertiesEnricher implements PropertiesEnricher {
   private final GeoInformationProvider geoProvider;
   private final WatsonInformationProvider watsonProvider;
   private final ConfigProvider configProvider;
   /**
    * Provides the error-handling transformer that TimeoutSourceFetcher composes into each source
    * fetch, reached through access$getNetworkErrorHandler$p.
    */
   private final NetworkErrorHandler networkErrorHandler;
   private final Logger logger;

   public EventPropertiesEnricher(GeoInformationProvider geoInformationProvider, WatsonInformationProvider watsonInformationProvider, ConfigProvider configProvider, NetworkErrorHandler networkErrorHandler, Logger logger) {
      super();
      Intrinsics.checkNotNullParameter(geoInformationProvider, "geoInformationProvider");
      Intrinsics.checkNotNullParameter(watsonInformationProvider, "watsonInformationProvider");
      Intrinsics.checkNotNullParameter(configProvider, "configProvider");
      Intrinsics.checkNotNullParameter(networkErrorHandler, "networkErrorHandler");
      Intrinsics.checkNotNullParameter(logger, "logger");
      this.geoProvider = geoInformationProvider;
      this.watsonProvider = watsonInformationProvider;
      this.configProvider = configProvider;
      this.networkErrorHandler = networkErrorHandler;
      this.logger = logger;
   }

   /**
    * Builds the map for one EventProperties level. Each entry becomes zero or one (key, value)
    * pair through EntryEnricher; a placeholder whose source is empty or whose extracted value is
    * null produces no pair, so that key is absent rather than mapped to null. Example: {a: 1, b:
    * r() placeholder} with the geo source failing gives {a: 1}.
    */
   private final Single<Map<String, Object>> enrichProperties(EventProperties properties, Maybe<GeoIspInformation> geoIspInformation, Maybe<WatsonInformation> watsonInformation) {
      // fromIterable reads the entries only when the returned Single is subscribed, not when this
      // method runs.
      Observable entries = Observable.fromIterable(properties.toMutableMap$core_productionNormalRelease().entrySet());

      // Resolves a single property entry: placeholder values are replaced from the geo or Watson sources,
      // nested properties and lists are enriched recursively, anything else is passed through.
      final class EntryEnricher extends Lambda<MaybeSource<? extends Pair<? extends String, ? extends Object>>>
            implements Function1<Map.Entry<String, Object>, MaybeSource<? extends Pair<? extends String, ? extends Object>>> {

         /**
          * Enriches one list element: nested EventProperties become maps, and everything else
          * passes through unchanged, so a placeholder inside a list is not resolved; only direct
          * property values are.
          */
         private static final SingleSource enrichListItem(EventPropertiesEnricher enricher, Maybe $geoIspInformation, Maybe $watsonInformation, Object it) {
            Intrinsics.checkNotNullParameter(enricher, "this$0");
            Intrinsics.checkNotNullParameter($geoIspInformation, "$geoIspInformation");
            Intrinsics.checkNotNullParameter($watsonInformation, "$watsonInformation");
            Intrinsics.checkNotNullParameter(it, "it");
            Single result;
            if (it instanceof EventProperties) {
               result = EventPropertiesEnricher.access$enrichProperties(enricher, (EventProperties) it, $geoIspInformation, $watsonInformation);
            } else {
               result = Single.just(it);
               Intrinsics.checkNotNullExpressionValue(result, "{\n                      \u2026                        }");
            }
            return result;
         }

         @Override
         public final MaybeSource<? extends Pair<String, Object>> invoke(Map.Entry<String, Object> entry) {
            Intrinsics.checkNotNullParameter(entry, "<name for destructuring parameter 0>");
            String key = entry.getKey();
            Object value = entry.getValue();
            EventProperties.Companion companion = EventProperties.Companion;
            Maybe result;
            if (Intrinsics.areEqual(value, companion.r())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, geoIspInformation, GeoIspCExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.p())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, geoIspInformation, GeoIspAExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.q())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, geoIspInformation, GeoIspBExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.h())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, watsonInformation, WatsonAExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.k())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, watsonInformation, WatsonCExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.m())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, watsonInformation, WatsonDExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.n())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, watsonInformation, WatsonFExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.i())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, watsonInformation, WatsonEmotionExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.j())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, watsonInformation, WatsonSentimentExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.o())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, watsonInformation, WatsonLcListExtractor.INSTANCE);
            } else if (Intrinsics.areEqual(value, companion.l())) {
               result = EventPropertiesEnricher.access$withKey(EventPropertiesEnricher.this, key, watsonInformation, WatsonTrListExtractor.INSTANCE);
            } else if (value instanceof EventProperties) {
               Single nested = EventPropertiesEnricher.access$enrichProperties(EventPropertiesEnricher.this, (EventProperties) value, geoIspInformation, watsonInformation);
               Function1 pairMapper = new KeyedMapPair(key);
               result = nested.map(o -> toMapPair(pairMapper, o)).toMaybe();
            } else if (value instanceof List) {
               Observable items = Observable.fromIterable((Iterable) value);
               EventPropertiesEnricher enricher = EventPropertiesEnricher.this;
               Single enrichedList = items.concatMapSingle(o -> enrichListItem(enricher, geoIspInformation, watsonInformation, o)).toList();
               Function1 pairMapper = new KeyedListPair(key);
               result = enrichedList.map(o -> toListPair(pairMapper, o)).toMaybe();
            } else {
               // Any other value is kept unchanged under its key.
               result = Maybe.just(new Pair<>(key, value));
            }
            return result;
         }

         EntryEnricher() {
            super(1);
         }

         private static final Pair toMapPair(Function1 $tmp0, Object o) {
            Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
            return (Pair) $tmp0.invoke(o);
         }

         private static final Pair toListPair(Function1 $tmp0, Object o) {
            Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
            return (Pair) $tmp0.invoke(o);
         }
      }

      Function1 entryEnricher = new EntryEnricher();
      // flatMapMaybe subscribes to every entry's Maybe without waiting for earlier ones, so pairs
      // arrive as their sources finish and key order in the LinkedHashMap can differ from the
      // input order; entries that complete empty add nothing.
      Observable pairs = entries.flatMapMaybe(o -> enrichEntry(entryEnricher, o));
      LinkedHashMap map = new LinkedHashMap<>();
      Function2 merger = MapEntryMerger.INSTANCE;
      // collectInto emits the filled map only after every entry has finished; one LinkedHashMap is
      // created per enrichProperties call and receives the pairs one by one.
      Single result = pairs.collectInto(map, (o, o2) -> mergeInto(merger, o, o2));
      Intrinsics.checkNotNullExpressionValue(result, "private fun enrichProper…pair.second\n            }");
      return result;
   }

   /**
    * Wraps a source for enrichment: nothing runs until first subscription, and the timeout comes
    * from configuration through the given selector. onErrorComplete turns any failure
    * (configuration, fetch or timeout) into empty, and cache lets every later subscriber reuse the
    * one outcome; name only labels the error message.
    */
   private final <T> Maybe<T> sourceWithFallback(String name, Function0<? extends Single<T>> source, Function1<? super SdkConfiguration, Integer> timeout) {
      EventPropertiesEnricher enricher = this;
      Maybe result = Maybe.defer(() -> fetchSource(enricher, timeout, source, name)).onErrorComplete().cache();
      Intrinsics.checkNotNullExpressionValue(result, "defer {\n            conf…te()\n            .cache()");
      return result;
   }

   private static final MaybeSource fetchSource(EventPropertiesEnricher enricher, Function1 $timeout, Function0 $source, String $name) {
      Intrinsics.checkNotNullParameter(enricher, "this$0");
      Intrinsics.checkNotNullParameter($timeout, "$timeout");
      Intrinsics.checkNotNullParameter($source, "$source");
      Intrinsics.checkNotNullParameter($name, "$name");
      // firstOrError uses only the first configuration emission and fails if the stream completes
      // without one; that failure, like any other, ends as an empty source through
      // onErrorComplete.
      Single timeoutSeconds = enricher.configProvider.getConfiguration().firstOrError().map(o -> selectTimeout($timeout, o));
      Function1 fetcher = new TimeoutSourceFetcher(enricher, $source, $name);
      return timeoutSeconds.flatMapMaybe(o -> fetchWithTimeout(fetcher, o));
   }

   @Override
   public Single<Map<String, Object>> enrich(EventProperties properties, ClientInfo context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Single single;
      if (properties != null) {
         final class GeoSource extends Lambda<Single<GeoIspInformation>> implements Function0<Single<GeoIspInformation>> {
            GeoSource() {
               super(0);
            }

            @Override
            public final Single<GeoIspInformation> invoke() {
               return EventPropertiesEnricher.access$getGeoProvider$p(EventPropertiesEnricher.this).fetchGeoInformation();
            }
         }
         // Example: a geo timeout of -1 in configuration makes this Maybe empty without calling
         // fetchGeoInformation, so keys holding the r(), p() and q() placeholders are dropped.
         Maybe geoIspInformation = this.sourceWithFallback("GeoIsp", new GeoSource(), GeoTimeoutSelector.INSTANCE);
         Maybe watsonInformation;
         if (context.e() == null) {
            watsonInformation = Maybe.empty();
         } else {
            final class WatsonSource extends Lambda<Single<WatsonInformation>> implements Function0<Single<WatsonInformation>> {
               @Override
               public final Single<WatsonInformation> invoke() {
                  return EventPropertiesEnricher.access$getWatsonProvider$p(EventPropertiesEnricher.this).fetchWatsonInformation(context.e());
               }

               WatsonSource() {
                  super(0);
               }
            }
            watsonInformation = this.sourceWithFallback("Watson", new WatsonSource(), WatsonTimeoutSelector.INSTANCE);
         }

         Intrinsics.checkNotNullExpressionValue(watsonInformation, "watsonSource");
         single = this.enrichProperties(properties, geoIspInformation, watsonInformation);
         if (single == null) {
            single = Single.just(new LinkedHashMap<>());
         }
      } else {
         single = Single.just(new LinkedHashMap<>());
      }

      // subscribeOn puts the configuration read, the source fetches and the entry walk on the io
      // scheduler, since subscription is where all of them start.
      Single subscribed = single.subscribeOn(Schedulers.io());
      Function1 attacher = new ClientAttacher(context);
      // Added last, so a property also keyed "client" is overwritten by the client info. Example:
      // enrich(null, ctx) emits {client: ctx}.
      Single result = subscribed.map(o -> toMap(attacher, o));
      Intrinsics.checkNotNullExpressionValue(result, "context: ClientInfo\n    …         it\n            }");
      return result;
   }

   /**
    * Static accessors through which EntryEnricher, the local source classes and
    * TimeoutSourceFetcher reach this class's private members.
    */
   public static final Single access$enrichProperties(EventPropertiesEnricher enricher, EventProperties properties, Maybe geoIspInformation, Maybe watsonInformation) {
      return enricher.enrichProperties(properties, geoIspInformation, watsonInformation);
   }

   public static final GeoInformationProvider access$getGeoProvider$p(EventPropertiesEnricher enricher) {
      return enricher.geoProvider;
   }

   public static final NetworkErrorHandler access$getNetworkErrorHandler$p(EventPropertiesEnricher enricher) {
      return enricher.networkErrorHandler;
   }

   public static final WatsonInformationProvider access$getWatsonProvider$p(EventPropertiesEnricher enricher) {
      return enricher.watsonProvider;
   }

   public static final Maybe access$withKey(EventPropertiesEnricher enricher, String key, Maybe source, Function1 extractor) {
      return enricher.withKey(key, source, extractor);
   }

   /**
    * Adapters that call a Kotlin function object from an Rx callback and cast its result to the
    * type the operator needs; a wrong result type fails with ClassCastException.
    */
   private static final Map toMap(Function1 $tmp0, Object o) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      return (Map) $tmp0.invoke(o);
   }

   private static final MaybeSource enrichEntry(Function1 $tmp0, Object o) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      return (MaybeSource) $tmp0.invoke(o);
   }

   private static final void mergeInto(Function2 $tmp0, Object o, Object o2) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      $tmp0.invoke(o, o2);
   }

   private static final Integer selectTimeout(Function1 $tmp0, Object o) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      return (Integer) $tmp0.invoke(o);
   }

   private static final MaybeSource fetchWithTimeout(Function1 $tmp0, Object o) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      return (MaybeSource) $tmp0.invoke(o);
   }

   /**
    * Turns a source into at most one (key, value) pair: when the source emits, ResultToPairMapper
    * applies the extractor, and an empty source or a null extraction emits nothing. Example: geo
    * info whose c() is null leaves out a key holding the r() placeholder.
    */
   private final <T> Maybe<Pair<String, Object>> withKey(String key, Maybe<T> source, Function1<? super T, ? extends Object> extractor) {
      Function1 pairMapper = new ResultToPairMapper(extractor, key);
      Maybe result = source.flatMap(o -> extractPair(pairMapper, o));
      Intrinsics.checkNotNullExpressionValue(result, "key: String,\n        sou\u2026          )\n            }");
      return result;
   }

   private static final MaybeSource extractPair(Function1 $tmp0, Object o) {
      Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
      return (MaybeSource) $tmp0.invoke(o);
   }
}
