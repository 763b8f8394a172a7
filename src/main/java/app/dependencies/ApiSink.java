package app.dependencies;

import android.net.Uri;

import client.ClientContextHost;
import kotlin.jvm.internal.Intrinsics;
import em.t_2;

/**
 * Applies client-context changes by dispatching actions that run against RunningDependencies. Each
 * setter builds one action that holds its value. When the dispatcher runs it, the referrer, title
 * and URL actions call the sink's flush() and then update getClientContext(). The context action
 * updates getClientContext() directly. dispatch reaches getDispatcher() through StateProvider's
 * helper, and flush reaches the session through SessionOwner's helper.
 */
public interface ApiSink extends ClientContextHost, StateProvider, SessionOwner {

    public static final class ApiSinkExtensions {

        /**
         * Holds the sink so that flush is called when the action runs, not when it is created.
         */
        static final class SetReferrerAction extends t_2 implements dm.l_2 {
            final ApiSink sink;
            final Uri uri;

            public final void run(RunningDependencies runningDependencies) {
                Intrinsics.checkNotNullParameter(runningDependencies, "it");
                // The flush always finishes before the client context changes, the same order used
                // by the title and URL actions.
                this.sink.flush();
                runningDependencies.getClientContext().setReferrer(this.uri);
            }

            @Override
            public Object invoke(Object obj) {
                run((RunningDependencies) obj);
                return kotlin.Unit.INSTANCE;
            }

            SetReferrerAction(ApiSink sink, Uri uri) {
                super(1);
                this.sink = sink;
                this.uri = uri;
            }
        }

        static final class SetTitleAction extends t_2 implements dm.l_2 {
            final ApiSink sink;
            final String title;

            public final void run(RunningDependencies runningDependencies) {
                Intrinsics.checkNotNullParameter(runningDependencies, "it");
                // Flushing first matters here too: moving this call after setTitle would change
                // which title any flush-time work sees.
                this.sink.flush();
                runningDependencies.getClientContext().setTitle(this.title);
            }

            @Override
            public Object invoke(Object obj) {
                run((RunningDependencies) obj);
                return kotlin.Unit.INSTANCE;
            }

            SetTitleAction(ApiSink sink, String title) {
                super(1);
                this.sink = sink;
                this.title = title;
            }
        }

        static final class SetUrlAction extends t_2 implements dm.l_2 {
            final ApiSink sink;
            final Uri uri;

            public final void run(RunningDependencies runningDependencies) {
                Intrinsics.checkNotNullParameter(runningDependencies, "it");
                // Flush, then set the URL. The Uri is passed on exactly as setUrl received it.
                this.sink.flush();
                runningDependencies.getClientContext().setUrl(this.uri);
            }

            @Override
            public Object invoke(Object obj) {
                run((RunningDependencies) obj);
                return kotlin.Unit.INSTANCE;
            }

            SetUrlAction(ApiSink sink, Uri uri) {
                super(1);
                this.sink = sink;
                this.uri = uri;
            }
        }

        // Unlike the other setters, this one does not flush the session first.
        static final class SetContextAction extends t_2 implements dm.l_2 {
            /**
             * Only the value is kept. No sink reference is needed because this action never calls
             * flush.
             */
            final String context;

            public final void run(RunningDependencies runningDependencies) {
                Intrinsics.checkNotNullParameter(runningDependencies, "it");
                runningDependencies.getClientContext().setContext(this.context);
            }

            @Override
            public Object invoke(Object obj) {
                run((RunningDependencies) obj);
                return kotlin.Unit.INSTANCE;
            }

            SetContextAction(String context) {
                super(1);
                this.context = context;
            }
        }

        public static void setReferrer(ApiSink apiSink, Uri uri) {
            // This only hands the action to dispatch. The referrer changes when the dispatcher
            // runs it with RunningDependencies.
            apiSink.dispatch(new SetReferrerAction(apiSink, uri));
        }

        public static void setContext(ApiSink apiSink, String context) {
            apiSink.dispatch(new SetContextAction(context));
        }

        public static void setTitle(ApiSink apiSink, String title) {
            apiSink.dispatch(new SetTitleAction(apiSink, title));
        }

        public static void setUrl(ApiSink apiSink, Uri uri) {
            apiSink.dispatch(new SetUrlAction(apiSink, uri));
        }

        public static void dispatch(ApiSink apiSink, dm.l_2<? super RunningDependencies, kotlin.Unit> func) {
            Intrinsics.checkNotNullParameter(func, "func");
            StateProvider.StateProviderExtensions.dispatch(apiSink, func);
        }

        public static void flush(ApiSink apiSink) {
            SessionOwner.SessionFlushes.flush(apiSink);
        }
    }

    /**
     * These setters are redeclared from ClientContextHost, so an ApiSink takes the same four calls
     * as a client context.
     */
    @Override
    void setContext(String context);

    @Override
    void setReferrer(Uri uri);

    @Override
    void setTitle(String title);

    @Override
    void setUrl(Uri uri);
}
