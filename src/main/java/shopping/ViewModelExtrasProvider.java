/*
 * Supplies a k4.a_2 value on demand: the wrapped provider's result is used when that provider
 * exists and returns non-null; otherwise the owner resolved from the lazy decides the value.
 */
package shopping;

import androidx.fragment.app.v0_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.w0_2;

import dm.a_2;

import em.t_2;

import kotlin.Lazy;

public final class ViewModelExtrasProvider extends t_2<k4.a_2> implements a_2<k4.a_2> {
    final a_2 extrasProvider;
    final Lazy lazy;

    public ViewModelExtrasProvider(a_2 extrasProvider, Lazy lazy) {
        super(0);
        this.extrasProvider = extrasProvider;
        this.lazy = lazy;
    }

    @Override
    public final k4.a_2 w() {
        k4.a_2 extras;
        if (this.extrasProvider != null) {
            extras = (k4.a_2) this.extrasProvider.w();
            if (extras != null) {
                return extras;
            }
        }

        // In the fallback, an owner that is an l_2 supplies its own p() result; any other owner
        // gets k4.a_2.a_3.b.
        w0_2 owner = v0_2.a(this.lazy);
        l_2 ownerWithDefaults;
        if (owner instanceof l_2) {
            ownerWithDefaults = (l_2) owner;
        } else {
            ownerWithDefaults = null;
        }

        if (ownerWithDefaults != null) {
            extras = ownerWithDefaults.p();
        } else {
            extras = k4.a_2.a_3.b;
        }
        return extras;
    }
}
