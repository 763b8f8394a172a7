/*
 * Publishes one request context by observing its stored metrics in the DAO and passing each
 * emitted list to a BatchChunker built with this context and the current configuration.
 */
package app.metrics;

import com.welredor.android.config.api.model.SdkConfiguration;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;

import app.metrics.models.MetricRequestContext;

final class ContextPublisher extends em.t_2<io.reactivex.CompletableSource> implements l_2<MetricRequestContext, io.reactivex.CompletableSource> {
   final MetricsPublisher publisher;

   final SdkConfiguration configuration;

   @Override
   public final io.reactivex.CompletableSource invoke(MetricRequestContext context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // The source keeps emitting as the stored entries for this context change. Each emission
      // starts another chunked publish through flatMapCompletable without waiting for the previous
      // one.
      Flowable metrics = MetricsPublisher.access$getMetricDao$p(publisher).observeMetricsByContext(context.getId());
      l_2 batchChunker = new BatchChunker(configuration, publisher, context);
      return metrics.flatMapCompletable(o -> (io.reactivex.CompletableSource) batchChunker.invoke(o));
   }

   ContextPublisher(final MetricsPublisher publisher, final SdkConfiguration configuration) {
      super(1);
      this.publisher = publisher;
      this.configuration = configuration;
   }
}
