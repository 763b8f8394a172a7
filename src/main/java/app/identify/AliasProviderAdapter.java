package app.identify;

import app.report.ErrorReporter;

import com.welredor.android.identity.AliasProvider;

import em.s_2;

import tuple.KnownIdentity;
import tuple.UnknownIdentity;

/**
 * Implementation of [a_2.b_2].
 */
public final class AliasProviderAdapter implements AliasProvider.Listener {
    private final AliasStorage aliasStorage;
    private final ErrorReporter errorReporter;

    public AliasProviderAdapter(AliasStorage aliasStorage, ErrorReporter errorReporter) {
        
        s_2.i(aliasStorage, "aliasStorage");
        s_2.i(errorReporter, "errorReporter");
        this.aliasStorage = aliasStorage;
        this.errorReporter = errorReporter;
    }
    
    /**
     * Stores the identity wrapped in h_2 under the tag, with no cookie cache time and no expiry
     * date.
     */
    @Override
    public void a(String tag, String identity) {
        s_2.i(tag, "tag");
        s_2.i(identity, "identity");
        this.aliasStorage.storeAlias(new KnownIdentity<>(identity), tag, null, null);
    }
    
    /**
     * Stores d_2.b instead of an identity under the tag, with no cookie cache time or expiry.
     */
    @Override
    public void b(String tag) {
        s_2.i(tag, "tag");
        this.aliasStorage.storeAlias(UnknownIdentity.INSTANCE, tag, null, null);
    }
    
    /**
     * Errors go to the error reporter tagged with the provider name; nothing is stored.
     */
    @Override
    public void c(String tag, Throwable throwable) {
        s_2.i(tag, "tag");
        s_2.i(throwable, "throwable");
        this.errorReporter.report("Error in alias provider '" + tag, throwable);
    }
}
