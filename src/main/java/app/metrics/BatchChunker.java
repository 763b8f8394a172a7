/*
 * Splits one emitted list of stored metric entries into chunks no larger than the configured batch
 * size limit, logs them, and sends each chunk through a ChunkSender bound to the same publisher
 * and request context. It returns one CompletableSource that completes when all chunk sends
 * finish.
 */
package app.metrics;

import com.welredor.android.config.api.model.SdkConfiguration;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;

import java.util.List;

import app.data.RxUtils;
import app.metrics.models.MetricEntry;
import app.metrics.models.MetricRequestContext;

final class BatchChunker extends em.t_2 implements l_2 {
   final SdkConfiguration configuration;

   final MetricsPublisher publisher;

   final MetricRequestContext context;

   public final io.reactivex.CompletableSource invoke(List<MetricEntry> metrics) {
      Intrinsics.checkNotNullParameter(metrics, "metrics");
      // Kotlin chunked keeps order and leaves a shorter last chunk, e.g. 120 entries with limit 50
      // give 50, 50 and 20. An empty list gives no chunks, so the result completes at once. A
      // limit of zero or less makes chunked throw.
      Flowable chunks = Flowable.fromIterable(kotlin.collections.CollectionsKt.chunked(metrics, configuration.getMetricBatchSizeLimit()));
      Intrinsics.checkNotNullExpressionValue(chunks, "fromIterable(metrics.chu…ig.metricBatchSizeLimit))");
      chunks = RxUtils.log(chunks, MetricsPublisher.access$getLogger$p(publisher), "Attempting to publish metrics");
      l_2 chunkSender = new ChunkSender(publisher, context);
      // flatMapCompletable subscribes to every chunk without waiting for the previous one, so
      // chunks are sent concurrently.
      return chunks.flatMapCompletable(o -> (io.reactivex.CompletableSource) chunkSender.invoke(o));
   }

   BatchChunker(final SdkConfiguration configuration, final MetricsPublisher publisher, final MetricRequestContext context) {
      super(1);
      this.configuration = configuration;
      this.publisher = publisher;
      this.context = context;
   }

   @Override
   public Object invoke(Object p1) {
      return this.invoke((List)p1);
   }
}
