/*
 * Forwards AliasProvider.Listener callbacks into alias storage and error reporting. Resolved and
 * unresolved identities are both stored under the provider tag, with no cookie cache time and no
 * expiry. A provider failure goes to ErrorReporter with the tag in its message.
 */
package app.identify;

import app.report.ErrorReporter;

import com.welredor.android.identity.AliasProvider;

import kotlin.jvm.internal.Intrinsics;

import tuple.KnownIdentity;
import tuple.UnknownIdentity;

/**
 * Implementation of [a_2.b_2].
 */
public final class AliasProviderAdapter implements AliasProvider.Listener {
    private final AliasStorage aliasStorage;
    private final ErrorReporter errorReporter;

    public AliasProviderAdapter(AliasStorage aliasStorage, ErrorReporter errorReporter) {
        
        Intrinsics.checkNotNullParameter(aliasStorage, "aliasStorage");
        Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
        this.aliasStorage = aliasStorage;
        this.errorReporter = errorReporter;
    }
    
    @Override
    public void a(String tag, String identity) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(identity, "identity");
        // A resolved identity string is wrapped in KnownIdentity before it is stored.
        this.aliasStorage.storeAlias(new KnownIdentity<>(identity), tag, null, null);
    }
    
    @Override
    public void b(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // An unresolved tag is stored with the UnknownIdentity singleton rather than skipped.
        this.aliasStorage.storeAlias(UnknownIdentity.INSTANCE, tag, null, null);
    }
    
    @Override
    public void c(String tag, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.errorReporter.report("Error in alias provider '" + tag, throwable);
    }
}
