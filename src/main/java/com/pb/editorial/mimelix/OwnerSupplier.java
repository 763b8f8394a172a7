/*
 * Turns a zero-argument supplier into a ViewModelStoreOwner supplier by invoking it and casting
 * the result; the cast throws if the supplier returns something that is not an owner.
 */
package com.pb.editorial.mimelix;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerSupplier extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0 $supplier;

    public OwnerSupplier(Function0 function0) {
        super(0);
        this.$supplier = function0;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.$supplier.invoke();
    }
}
