/*
 * Keeps the workspace's script current. runSync first fetches the script from the endpoint,
 * falling back to the cached copy on error. It then polls again at the interval taken from the
 * observed configuration and pushes each distinct script into a BehaviorSubject exposed by
 * getScriptStream. Fetched scripts are trimmed; when one differs from scriptState, it is written
 * to the repository and becomes the new scriptState. scriptState is seeded from the trimmed
 * repository value at construction and is read both by the cache fallback and when choosing the
 * first poll delay.
 */
package app.engine.sync;

import config.ConfigProvider;
import app.connectivity.NetworkErrorHandler;
import app.data.Repository;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class ScriptFetcher implements ScriptSource {
    private final ConfigProvider configProvider;
    /**
     * Maps the workspace id to a Single of the raw script text; invoked once per getScript call.
     */
    private final Function1<String, Single<String>> endpoint;
    private final NetworkErrorHandler networkErrorHandler;
    private final Repository<String> repository;
    /**
     * Current script, trimmed. It is None until the repository held one at construction or a fetch
     * succeeds.
     */
    private arrow.core.Option<String> scriptState;
    /**
     * A BehaviorSubject, so a new subscriber to the script stream immediately receives the latest
     * emitted script, if any.
     */
    private final io.reactivex.subjects.BehaviorSubject<String> scriptSubject;
    /**
     * The same object as scriptSubject, handed out with only the Observable type.
     */
    private final Observable<String> scriptStream;
    private final String workspaceId;

    public ScriptFetcher(String workspaceId, Repository<String> repository, ConfigProvider configProvider, NetworkErrorHandler networkErrorHandler, Function1<? super String, ? extends Single<String>> endpoint) {
        Intrinsics.checkNotNullParameter(workspaceId, "workspaceId");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(networkErrorHandler, "networkErrorHandler");
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        this.workspaceId = workspaceId;
        this.repository = repository;
        this.configProvider = configProvider;
        this.networkErrorHandler = networkErrorHandler;
        this.endpoint = (Function1<String, Single<String>>) (Function1) endpoint;
        // A null repository value gives None; a stored script is trimmed so it compares equal to
        // trimmed fetched scripts.
        this.scriptState = arrow.core.Option.fromNullable(repository.get()).map(TrimRepositoryScript.INSTANCE);
        io.reactivex.subjects.BehaviorSubject<String> subject = io.reactivex.subjects.BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create()");
        this.scriptSubject = subject;
        this.scriptStream = this.scriptSubject;
    }

    /**
     * Builds one fetch: it calls the endpoint with the workspace id, trims the body, applies the
     * network error handler with ScriptErrorMessage, and on success records the script if it
     * changed.
     */
    private final Single<String> getScript() {
        Single single = this.endpoint.invoke(this.workspaceId);
        Function1 transform = TrimEndpointScript.INSTANCE;
        // Trimming precedes the error transformer, so every successful result and every stored
        // script is the trimmed form.
        Single guarded = single.map(o -> (String) transform.invoke(o)).compose(this.networkErrorHandler.singleTransformer(false, ScriptErrorMessage.INSTANCE));
        // Stores a fetched script when it differs from the current one.
        final class UpdateState extends Lambda implements Function1 {
            UpdateState() {
                super(1);
            }

            public final void updateState(String script) {
                // filter keeps scriptState only when it equals the fetched script, so None means
                // the script is new or nothing was known. Example: with state Some("a"), fetching
                // "b" gives None, and "b" is written and stored; fetching "a" gives Some, and
                // nothing is written.
                arrow.core.Option state = ScriptFetcher.this.scriptState.filter(new SameScriptPredicate(script));
                ScriptFetcher scriptFetcher = ScriptFetcher.this;
                if (state instanceof arrow.core.None) {
                    scriptFetcher.repository.write(script);
                    scriptFetcher.scriptState = arrow.core.Option.fromNullable(script);
                } else {
                    if (!(state instanceof arrow.core.Some)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Unchanged script: the repository is not written again, so identical polls
                    // cost no write.
                    String s = (String) ((arrow.core.Some) state).getValue();
                }
            }

            @Override
            public Object invoke(Object p1) {
                updateState((String) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 updateState = new UpdateState();
        // doOnSuccess runs the update before the value reaches downstream, so scriptState already
        // holds the script when runSync emits it.
        Single single2 = guarded.doOnSuccess(o -> updateState.invoke(o));
        Intrinsics.checkNotNullExpressionValue(single2, "private fun getScript():\u2026          )\n            }");
        return single2;
    }

    /**
     * Returns Maybe.just of the cached script, or Maybe.empty when scriptState is None. It is
     * evaluated at call time, so it reflects the state at the moment of fallback.
     */
    private final Maybe<String> getScriptFromCache() {
        Object maybe = arrow.core.OptionKt.getOrElse(this.scriptState.map(JustScript.INSTANCE), EmptyScript.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(maybe, "maybeScript\n            \u2026tOrElse { Maybe.empty() }");
        return (Maybe<String>) maybe;
    }

    /**
     * Maps each configuration emission to its interval. switchMap drops the previous timer, so a
     * new configuration restarts polling with the new period.
     */
    private final Observable<String> pollForScript() {
        Function1 intervalOf = PollIntervalSeconds.INSTANCE;
        Observable map = this.configProvider.observeConfigSingle().map(o -> (Long) intervalOf.invoke(o));
        // Polls immediately when no script is known yet, otherwise after the first interval.
        final class PollObservable extends Lambda<ObservableSource<? extends String>> implements Function1<Long, ObservableSource<? extends String>> {
            PollObservable() {
                super(1);
            }

            @Override
            public final ObservableSource<? extends String> invoke(Long timeInSeconds) {
                Intrinsics.checkNotNullParameter(timeInSeconds, "timeInSeconds");
                // The state is read once per interval value, when that value arrives from the
                // configuration, not on each tick.
                arrow.core.Option state = ScriptFetcher.this.scriptState;
                Observable observableInterval;
                if (state instanceof arrow.core.None) {
                    // No script known: the first tick fires at once and then every timeInSeconds.
                    // An interval of 60 gives ticks at 0 s, 60 s and 120 s.
                    observableInterval = Observable.interval(0L, timeInSeconds.longValue(), TimeUnit.SECONDS);
                } else {
                    if (!(state instanceof arrow.core.Some)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    String s = (String) ((arrow.core.Some) state).getValue();
                    // Script known: the first tick waits one full interval, so 60 gives ticks at
                    // 60 s, 120 s and so on.
                    observableInterval = Observable.interval(timeInSeconds.longValue(), TimeUnit.SECONDS);
                }
                Function1 function1 = new PollScriptFunction(ScriptFetcher.this);
                // switchMapMaybe cancels a fetch still in flight when the next tick arrives; fetch
                // errors were already turned into empty completions, so the timer keeps running.
                return observableInterval.switchMapMaybe(o -> (MaybeSource) function1.invoke(o));
            }
        }
        Function1 pollObservable = new PollObservable();
        Observable switched = map.switchMap(o -> (ObservableSource) pollObservable.invoke(o));
        Intrinsics.checkNotNullExpressionValue(switched, "private fun pollForScrip\u2026          }\n            }");
        return switched;
    }

    /**
     * One immediate fetch. An error is replaced by the cached script, or by an empty completion
     * when none is cached, so runSync moves on to polling either way.
     */
    private final Maybe<String> refreshScript() {
        Maybe maybeOnErrorResumeNext = getScript().toMaybe();
        final class FallbackOnError extends Lambda<MaybeSource<? extends String>> implements Function1<Throwable, MaybeSource<? extends String>> {
            FallbackOnError() {
                super(1);
            }

            @Override
            public final MaybeSource<? extends String> invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "<anonymous parameter 0>");
                return ScriptFetcher.this.getScriptFromCache();
            }
        }
        Function1 fallbackOnError = new FallbackOnError();
        Maybe onErrorResumeNext = maybeOnErrorResumeNext.onErrorResumeNext(o -> (MaybeSource) fallbackOnError.invoke(o));
        Intrinsics.checkNotNullExpressionValue(onErrorResumeNext, "private fun refreshScrip\u2026-> getScriptFromCache() }");
        return onErrorResumeNext;
    }

    /**
     * Static accessor that lets PollScriptFunction, a separate class, start a fetch through the
     * private getScript.
     */
    public static final Single<String> scriptOf(ScriptFetcher fetcher) {
        return fetcher.getScript();
    }

    /**
     * Static accessor giving PollScriptFunction the handler whose error function it applies to
     * each poll fetch.
     */
    public static final NetworkErrorHandler networkErrorHandlerOf(ScriptFetcher fetcher) {
        return fetcher.networkErrorHandler;
    }

    @Override // engine.ScriptSource
    public Observable<String> getScriptStream() {
        return this.scriptStream;
    }

    /**
     * concatArray subscribes to polling only after the refresh finishes, so the first poll delay
     * sees any script the refresh stored. All work is subscribed on the io scheduler.
     */
    public Completable runSync() {
        Observable<String> observableSubscribeOn = Observable.concatArray(refreshScript().toObservable(), pollForScript()).subscribeOn(Schedulers.io());
        final class EmitScript extends Lambda implements Function1 {
            EmitScript() {
                super(1);
            }

            public final void emit(String script) {
                // onNext delivers to current subscribers of getScriptStream and becomes the value
                // replayed to later ones.
                ScriptFetcher.this.scriptSubject.onNext(script);
            }

            @Override
            public Object invoke(Object p1) {
                emit((String) p1);
                return Unit.INSTANCE;
            }
        }
        final Function1 emitScript = new EmitScript();
        // distinctUntilChanged suppresses consecutive repeats: a refresh of "a" followed by a poll
        // of "a" emits once. ignoreElements turns the stream into a Completable that carries only
        // termination.
        Completable completableIgnoreElements = observableSubscribeOn.distinctUntilChanged().doOnNext(o -> emitScript.invoke(o)).ignoreElements();
        Intrinsics.checkNotNullExpressionValue(completableIgnoreElements, "override fun run(): Comp…        .ignoreElements()");
        return completableIgnoreElements;
    }
}
