/*
 * Returns the view model store of the owner held in a lazy, resolving the lazy on the first call;
 * MimeLixMainFragment shares that lazy with DefaultFactorySupplier so both use one owner.
 */
package com.pb.editorial.mimelix;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy $lazy;

    public ViewModelStoreSupplier(Lazy lazy) {
        super(0);
        this.$lazy = lazy;
    }

    @Override
    public final ViewModelStore invoke() {
        return ((ViewModelStoreOwner) this.$lazy.getValue()).getViewModelStore();
    }
}
