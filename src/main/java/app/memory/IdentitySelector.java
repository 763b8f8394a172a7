/*
 * Returns a Boolean unchanged, so filtering with it keeps only true values; TrimMemoryController
 * uses it to drop a false flag read from configuration.
 */
package app.memory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentitySelector
extends Lambda<Boolean>
implements Function1<Boolean, Boolean> {
    public static final IdentitySelector INSTANCE = new IdentitySelector();

    IdentitySelector() {
        super(1);
    }

    @Override
    public final Boolean invoke(Boolean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
