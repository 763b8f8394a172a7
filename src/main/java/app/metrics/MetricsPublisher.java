/*
 * Uploads stored metrics. publish() pairs the stored request contexts with the latest SDK
 * configuration, waits a delay chosen for each pair, and then gives every context to a
 * ContextPublisher. ContextPublisher chunks the entries through BatchChunker and sends each chunk
 * with ChunkSender. The helper classes reach this class's private API client, DAO, logger, error
 * handler and mapping methods through the static access$ methods. Entries leave the DAO after a
 * successful send or a client-error response, so the DAO holds what is still pending.
 */
package app.metrics;

import com.welredor.android.config.api.model.SdkConfiguration;
import com.welredor.android.metrics.api.MetricApi;
import com.welredor.android.metrics.api.models.MetricContext;
import com.welredor.android.metrics.api.models.MetricItem;

import app.connectivity.NetworkErrorHandler;
import app.logging.Logger;
import app.metrics.models.MetricEntry;
import app.metrics.models.MetricRequestContext;
import app.metrics2.MetricDaoBase;
import app.context.PlatformProvider;

import config.ConfigProvider;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public final class MetricsPublisher {
   private final MetricApi metricApi;
   private final MetricDaoBase metricDao;
   private final NetworkErrorHandler errorHandler;
   private final Logger logger;
   private final ConfigProvider configProvider;
   /**
    * Decides whether toMetricItem sends each entry's dimensions or null.
    */
   private final boolean includeOptional;
   private final PlatformProvider platformProvider;

   public MetricsPublisher(MetricApi api, MetricDaoBase dao, NetworkErrorHandler networkErrorHandler, Logger logger, ConfigProvider configProvider, boolean includeOptional, PlatformProvider platformProvider) {
      Intrinsics.checkNotNullParameter(api, "api");
      Intrinsics.checkNotNullParameter(dao, "dao");
      Intrinsics.checkNotNullParameter(networkErrorHandler, "networkErrorHandler");
      Intrinsics.checkNotNullParameter(logger, "logger");
      Intrinsics.checkNotNullParameter(configProvider, "configProvider");
      Intrinsics.checkNotNullParameter(platformProvider, "platformProvider");
      this.metricApi = api;
      this.metricDao = dao;
      this.errorHandler = networkErrorHandler;
      this.logger = logger;
      this.configProvider = configProvider;
      this.includeOptional = includeOptional;
      this.platformProvider = platformProvider;
   }

   private final MetricContext toMetricContext(MetricRequestContext requestContext) {
      // The platform code is read from platformProvider on every call. The event and segment
      // counts come from the stored request context.
      return new MetricContext(platformProvider.getPlatform().getCode(), requestContext.getEventCount(), requestContext.getSegmentCount());
   }

   private final MetricItem toMetricItem(MetricEntry entry) {
      return new MetricItem(entry.getName(), entry.getValue(), entry.getTime(), includeOptional ? entry.getDimensions() : null);
   }

   public final io.reactivex.Completable publish() {
      io.reactivex.Flowable<List<MetricRequestContext>> contextsFlowable = metricDao.observeContexts();
      // LATEST keeps only the newest configuration when downstream is busy.
      io.reactivex.Flowable<SdkConfiguration> configFlowable = configProvider.getConfiguration().toFlowable(io.reactivex.BackpressureStrategy.LATEST);
      Intrinsics.checkNotNullExpressionValue(configFlowable, "configProvider.configura…kpressureStrategy.LATEST)");

      // combineLatest emits nothing until both sources have emitted once. After that, a change to
      // either the context list or the configuration emits a new pair, and each pair republishes
      // every context.
      io.reactivex.Flowable contextsWithConfig = io.reactivex.rxkotlin.Flowables.INSTANCE.combineLatest(contextsFlowable, configFlowable);

      // Publishes at once when a full batch is stored, otherwise waits for the configured delay
      final class PublishDelay extends em.t_2 implements l_2 {
         public final org.reactivestreams.Publisher<Long> invoke(Pair<? extends List<MetricRequestContext>, SdkConfiguration> pair) {
            Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
            SdkConfiguration configuration = pair.getSecond();
            // count() covers the whole DAO and is read when the pair arrives, not when the timer
            // fires. With a limit of 50, 60 stored entries give a 0-second timer. With 10 stored
            // entries and a delay of 30, the timer runs 30 seconds.
            return io.reactivex.Flowable.timer(metricDao.count() >= configuration.getMetricBatchSizeLimit() ? 0L : configuration.getMetricPublishDelayInSeconds(), TimeUnit.SECONDS);
         }

         PublishDelay() {
            super(1);
         }

         @Override
         public Object invoke(Object o) {
            return invoke((Pair) o);
         }
      }
      l_2 publishDelay = new PublishDelay();
      // Each pair waits on its own timer, so a newer pair does not cancel an earlier one still
      // waiting. Both are published when their timers fire.
      io.reactivex.Flowable delayedContexts = contextsWithConfig.delay(o -> (org.reactivestreams.Publisher) publishDelay.invoke(o));

      final class PublishContexts extends em.t_2 implements l_2 {
         public final io.reactivex.CompletableSource invoke(Pair<? extends List<MetricRequestContext>, SdkConfiguration> pair) {
            Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
            List<MetricRequestContext> contexts = pair.getFirst();
            SdkConfiguration configuration = pair.getSecond();
            io.reactivex.Flowable contextFlowable = io.reactivex.Flowable.fromIterable(contexts);
            l_2 contextPublisher = new ContextPublisher(MetricsPublisher.this, configuration);
            // All contexts in the list are subscribed at once and publish concurrently. An empty
            // list completes immediately.
            return contextFlowable.flatMapCompletable(o -> (io.reactivex.CompletableSource) contextPublisher.invoke(o));
         }

         PublishContexts() {
            super(1);
         }

         @Override
         public Object invoke(Object o) {
            return invoke((Pair) o);
         }
      }
      l_2 publishContexts = new PublishContexts();
      // onErrorComplete turns any error that reaches here into completion, so the returned
      // Completable never errors. The error still ends the whole chain, and no further pairs are
      // handled after it.
      io.reactivex.Completable scheduledPublish = delayedContexts.flatMapCompletable(o -> (io.reactivex.CompletableSource) publishContexts.invoke(o)).onErrorComplete();
      Intrinsics.checkNotNullExpressionValue(scheduledPublish, "internal fun publish(): \u2026 .onErrorComplete()\n    }");
      return scheduledPublish;
   }

   /**
    * These static accessors let the package's helper classes read the private fields and call the
    * private mapping methods.
    */
   public static final MetricApi access$getMetricApi$p(MetricsPublisher $this) {
      return $this.metricApi;
   }

   public static final MetricDaoBase access$getMetricDao$p(MetricsPublisher $this) {
      return $this.metricDao;
   }

   public static final Logger access$getLogger$p(MetricsPublisher $this) {
      return $this.logger;
   }

   public static final NetworkErrorHandler access$getErrorHandler$p(MetricsPublisher $this) {
      return $this.errorHandler;
   }

   public static final MetricContext access$toMetricContext(MetricsPublisher $this, MetricRequestContext requestContext) {
      return $this.toMetricContext(requestContext);
   }

   public static final MetricItem access$toMetricItem(MetricsPublisher $this, MetricEntry entry) {
      return $this.toMetricItem(entry);
   }
}
