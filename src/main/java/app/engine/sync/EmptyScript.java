/*
 * Singleton fallback yielding an empty Maybe, used by ScriptFetcher when no script is cached.
 */
package app.engine.sync;

import kotlin.jvm.functions.Function0;
import em.Lambda;
import io.reactivex.Maybe;

final class EmptyScript extends Lambda<Maybe<String>> implements Function0<Maybe<String>> {
    public static final EmptyScript INSTANCE = new EmptyScript();

    EmptyScript() {
        super(0);
    }

    @Override
    public final Maybe<String> invoke() {
        return Maybe.empty();
    }
}
