/*
 * Supplies the CreationExtras for a fragment view model lazy. A producer whose result is not null
 * wins. Otherwise the extras come from the owner held in the lazy: the owner's default extras if
 * it implements HasDefaultViewModelProviderFactory, else the shared empty instance.
 */
package com.pb.editorial.mimelix;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactorySupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    /**
     * May be null; invoke then goes straight to the owner path.
     */
    final Function0 $extrasProducer;
    /**
     * Shared with ViewModelStoreSupplier in MimeLixMainFragment, so the extras and the store come
     * from the same owner.
     */
    final Lazy $ownerLazy;

    public DefaultFactorySupplier(Function0 function0, Lazy lazy) {
        super(0);
        this.$extrasProducer = function0;
        this.$ownerLazy = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 function0 = this.$extrasProducer;
        // MimeLixMainFragment passes a null producer, so it always falls through to the owner.
        if (function0 == null || (creationExtras = (CreationExtras) function0.invoke()) == null) {
            // Reading the lazy resolves the owner on first use; later calls reuse it.
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.$ownerLazy.getValue();
            HasDefaultViewModelProviderFactory factoryOwner = null;
            if (owner instanceof HasDefaultViewModelProviderFactory) {
                factoryOwner = (HasDefaultViewModelProviderFactory) owner;
            }
            if (factoryOwner != null) {
                creationExtras = factoryOwner.getDefaultViewModelCreationExtras();
            } else {
                // An owner without a default factory still yields an extras object rather than
                // null.
                creationExtras = CreationExtras.Empty.INSTANCE;
            }
        }
        return creationExtras;
    }
}
