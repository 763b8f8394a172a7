/*
 * Uploads one chunk of metric entries. It maps the request context and each entry into a
 * MetricBody, calls trackMetrics, and deletes the chunk from the DAO on success. A client-error
 * response goes to ChunkErrorHandler. The request passes through the network error handler and
 * then ErrorFallback, which turns IO and HTTP failures into completion.
 */
package app.metrics;

import com.welredor.android.metrics.api.MetricApi;
import com.welredor.android.metrics.api.models.MetricBody;
import com.welredor.android.metrics.api.models.MetricContext;
import com.welredor.android.metrics.api.models.MetricItem;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.connectivity.NetworkErrorHandler;
import app.metrics.models.MetricEntry;
import app.metrics.models.MetricRequestContext;

final class ChunkSender extends em.t_2 implements l_2 {
   final MetricsPublisher publisher;

   final MetricRequestContext context;

   public final io.reactivex.CompletableSource invoke(List<MetricEntry> chunkedMetrics) {
      Intrinsics.checkNotNullParameter(chunkedMetrics, "chunkedMetrics");
      MetricApi metricApi = MetricsPublisher.access$getMetricApi$p(publisher);
      String userId = context.getReferrer();
      // An empty referrer is sent as null rather than as an empty string.
      String requestUserId = userId.length() > 0 ? userId : null;
      MetricRequestContext requestContext = context;
      Intrinsics.checkNotNullExpressionValue(requestContext, "context");
      MetricContext metricContext = MetricsPublisher.access$toMetricContext(publisher, requestContext);
      Iterable<MetricEntry> entries = chunkedMetrics;
      // Pre-sizes the list to the chunk's size, because collectionSizeOrDefault returns the real
      // size for any Collection.
      Collection<MetricItem> metricItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10));
      Iterator<MetricEntry> iterator = entries.iterator();

      while(iterator.hasNext()) {
         MetricEntry entry = iterator.next();
         metricItems.add(MetricsPublisher.access$toMetricItem(publisher, entry));
      }

      io.reactivex.Completable request = metricApi.trackMetrics(requestUserId, new MetricBody(metricContext, (List)metricItems));
      l_2 errorHandler = new ChunkErrorHandler(publisher, context, chunkedMetrics);
      // Deleting only on completion keeps entries stored while the send is in flight or after a
      // non-client failure. The error handler removes client-rejected chunks so they are not
      // retried forever.
      request = request.doOnError(o -> errorHandler.invoke(o)).doOnComplete(() -> MetricsPublisher.access$getMetricDao$p(publisher).deleteMetrics(context, chunkedMetrics));
      request = request.compose(MetricsPublisher.access$getErrorHandler$p(publisher).handleErrors(true, ErrorTrackingMessage.INSTANCE));
      l_2 fallback = ErrorFallback.INSTANCE;
      // Without this fallback, a network failure on one chunk would end the enclosing
      // flatMapCompletable and cancel the sibling chunks and contexts. Other throwables still
      // propagate.
      return request.onErrorResumeNext(o -> (io.reactivex.CompletableSource) fallback.invoke(o));
   }

   ChunkSender(final MetricsPublisher publisher, final MetricRequestContext context) {
      super(1);
      this.publisher = publisher;
      this.context = context;
   }

   @Override
   public Object invoke(Object p1) {
      return this.invoke((List)p1);
   }
}
