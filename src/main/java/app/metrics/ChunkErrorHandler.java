/*
 * Error callback for one chunk's upload. When the failure is an HttpException whose code
 * HttpErrors.isClientError accepts, it deletes that chunk's entries for the context from the DAO.
 * Any other throwable leaves the entries stored so a later publish sends them again.
 */
package app.metrics;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.data.HttpErrors;
import app.metrics2.MetricDaoBase;
import app.metrics.models.MetricEntry;
import app.metrics.models.MetricRequestContext;

import retrofit2.HttpException;

import kotlin.Unit;

final class ChunkErrorHandler extends em.t_2 implements l_2 {
   final MetricsPublisher publisher;

   final MetricRequestContext context;

   final List<MetricEntry> chunkedMetrics;

   /**
    * Runs inside doOnError, so it only has a side effect. The error itself still flows downstream
    * to the next operators.
    */
   public final void invoke(Throwable throwable) {
      if (throwable instanceof HttpException && HttpErrors.isClientError(((HttpException)throwable).code())) {
         MetricDaoBase metricDao = MetricsPublisher.access$getMetricDao$p(publisher);
         MetricRequestContext requestContext = context;
         Intrinsics.checkNotNullExpressionValue(requestContext, "context");
         List<MetricEntry> metrics = chunkedMetrics;
         Intrinsics.checkNotNullExpressionValue(metrics, "chunkedMetrics");
         metricDao.deleteMetrics(requestContext, metrics);
      }

   }

   ChunkErrorHandler(final MetricsPublisher publisher, final MetricRequestContext context, final List<MetricEntry> chunkedMetrics) {
      super(1);
      this.publisher = publisher;
      this.context = context;
      this.chunkedMetrics = chunkedMetrics;
   }

   @Override
   public Object invoke(Object p1) {
      this.invoke((Throwable)p1);
      return Unit.INSTANCE;
   }
}
