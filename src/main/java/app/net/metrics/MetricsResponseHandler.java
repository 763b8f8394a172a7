/*
 * Wraps an Apache HttpClient ResponseHandler and records details of the response before the
 * wrapped handler sees it. These are a clock value through metrics.D, the status code through
 * metrics.m, and the optional values from f_2.a and f_2.b through metrics.v and metrics.u.
 * metrics.b runs last, and then the delegate's result is returned unchanged.
 */
package app.net.metrics;

import java.io.IOException;

import of.h_2;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import app.net.metrics.f_2;

import tf.l_2;

public class MetricsResponseHandler<T> implements ResponseHandler<T> {
    private final l_2 clock;
    private final ResponseHandler<? extends T> delegate;
    private final h_2 metrics;

    public MetricsResponseHandler(ResponseHandler<? extends T> responseHandler, l_2 clock, h_2 metrics) {
        this.delegate = responseHandler;
        this.clock = clock;
        this.metrics = metrics;
    }

    @Override // org.apache.http.client.ResponseHandler
    public T handleResponse(HttpResponse httpResponse) throws IOException {
        h_2 metrics = this.metrics;
        metrics.D(this.clock.c());
        metrics.m(httpResponse.getStatusLine().getStatusCode());
        Long contentLength = f_2.a(httpResponse);
        // A null from f_2.a skips metrics.v, and likewise a null from f_2.b skips metrics.u.
        if (contentLength != null) {
            metrics.v(contentLength);
        }
        String contentType = f_2.b(httpResponse);
        if (contentType != null) {
            metrics.u(contentType);
        }
        // metrics.b is called before the delegate runs, so it has already happened even if the
        // delegate throws.
        metrics.b();
        return this.delegate.handleResponse(httpResponse);
    }
}
