/*
 * Performs one poll tick and ignores the tick value. It fetches the script through ScriptFetcher
 * and applies the network error handler's error transformer. Any remaining error becomes an empty
 * completion, so one failed fetch does not end the polling stream.
 */
package app.engine.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;
import io.reactivex.MaybeSource;

final class PollScriptFunction extends Lambda<MaybeSource<? extends String>> implements Function1<Long, MaybeSource<? extends String>> {
    final ScriptFetcher fetcher;

    @Override
    public final MaybeSource<? extends String> invoke(Long it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ScriptFetcher.scriptOf(this.fetcher).compose(ScriptFetcher.networkErrorHandlerOf(this.fetcher).<String>errorFunction()).toMaybe().onErrorComplete();
    }

    PollScriptFunction(ScriptFetcher fetcher) {
        super(1);
        this.fetcher = fetcher;
    }
}
