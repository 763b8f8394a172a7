/*
 * Records page-level calls for the referrer, title and URL with the API tracker, then applies them
 * to the sink. Each public setter wraps its value and the host in a zero-argument call object and
 * passes it to trackApiCall together with the matching WebBridgeCommand. The call object forwards
 * the value to getSink() only when the tracker invokes it. setContext skips the tracker and goes
 * straight to the sink.
 */
package app.dependencies;

import android.net.Uri;

import client.ClientContextHost;
import kotlin.jvm.internal.Intrinsics;
import em.t_2;
import app.metrics.WebBridgeCommand;

public interface ApiCallHost extends ClientContextHost, ApiTrackerHost {

    public static final class ApiCallHostExtensions {

        /**
         * Deferred work for setReferrer. w() runs it and returns Unit, so it fits the tracker's
         * generic return type.
         */
        static final class SetReferrerCall extends t_2 implements dm.a_2 {
            final Uri uri;
            final ApiCallHost host;

            SetReferrerCall(Uri uri, ApiCallHost host) {
                super(0);
                this.uri = uri;
                this.host = host;
            }

            public final void run() {
                this.host.getSink().setReferrer(this.uri);
            }

            @Override
            public Object w() {
                run();
                return kotlin.Unit.INSTANCE;
            }
        }

        /**
         * Deferred work for setTitle; it works the same way as SetReferrerCall.
         */
        static final class SetTitleCall extends t_2 implements dm.a_2 {
            final String title;
            final ApiCallHost host;

            SetTitleCall(String title, ApiCallHost host) {
                super(0);
                this.title = title;
                this.host = host;
            }

            public final void run() {
                this.host.getSink().setTitle(this.title);
            }

            @Override
            public Object w() {
                run();
                return kotlin.Unit.INSTANCE;
            }
        }

        /**
         * Deferred work for setUrl. It keeps the Uri as given and passes it to the sink unchanged.
         */
        static final class SetUrlCall extends t_2 implements dm.a_2 {
            final Uri uri;
            final ApiCallHost host;

            SetUrlCall(Uri uri, ApiCallHost host) {
                super(0);
                this.uri = uri;
                this.host = host;
            }

            public final void run() {
                this.host.getSink().setUrl(this.uri);
            }

            @Override
            public Object w() {
                run();
                return kotlin.Unit.INSTANCE;
            }
        }

        /**
         * No WebBridgeCommand is recorded for a context change, unlike the other three setters.
         */
        public static void setContext(ApiCallHost apiCallHost, String context) {
            apiCallHost.getSink().setContext(context);
        }

        public static void setReferrer(ApiCallHost apiCallHost, Uri uri) {
            // The sink is reached only when the tracker invokes w(); if that never happens, the
            // referrer is not set.
            apiCallHost.trackApiCall(WebBridgeCommand.SET_REFERRER, new SetReferrerCall(uri, apiCallHost));
        }

        public static void setTitle(ApiCallHost apiCallHost, String title) {
            apiCallHost.trackApiCall(WebBridgeCommand.SET_TITLE, new SetTitleCall(title, apiCallHost));
        }

        public static void setUrl(ApiCallHost apiCallHost, Uri uri) {
            apiCallHost.trackApiCall(WebBridgeCommand.SET_URL, new SetUrlCall(uri, apiCallHost));
        }

        /**
         * The command is checked under the name "$receiver", so a null command is reported with
         * that label before delegation.
         */
        public static <T> T trackApiCall(ApiCallHost apiCallHost, WebBridgeCommand webBridgeCommand, dm.a_2<? extends T> func) {
            Intrinsics.checkNotNullParameter(webBridgeCommand, "$receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            return ApiTrackerHost.ApiTrackerExtensions.trackApiCall(apiCallHost, webBridgeCommand, func);
        }
    }

    ApiSink getSink();
}
