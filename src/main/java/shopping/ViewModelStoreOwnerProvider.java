/*
 * Zero-argument function that calls the wrapped function each time and casts the result to
 * ViewModelStoreOwner. A result that is not an owner throws ClassCastException.
 */
package shopping;

import androidx.lifecycle.ViewModelStoreOwner;

import em.Lambda;

import kotlin.jvm.functions.Function0;

public final class ViewModelStoreOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0 function;

    public ViewModelStoreOwnerProvider(Function0 function) {
        super(0);
        this.function = function;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) function.invoke();
        return owner;
    }
}
