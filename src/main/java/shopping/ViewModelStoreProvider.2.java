/*
 * On each w() call, resolves the owner held by the lazy through androidx.fragment.app.v0_2.a and
 * returns its s() result.
 */
package shopping;

import androidx.lifecycle.v0_2;

import dm.a_2;

import em.t_2;

import kotlin.Lazy;

public final class ViewModelStoreProvider extends t_2<v0_2> implements a_2<v0_2> {
    final Lazy lazy;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final v0_2 w() {
        v0_2 store = androidx.fragment.app.v0_2.a(this.lazy).s();
        return store;
    }
}
