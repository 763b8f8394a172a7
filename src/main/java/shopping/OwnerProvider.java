/*
 * Defers to another provider: each w() call forwards to the wrapped provider's w() and casts the
 * result to w0_2.
 */
package shopping;

import androidx.lifecycle.w0_2;

import dm.a_2;

import em.t_2;

public final class OwnerProvider extends t_2<w0_2> implements a_2<w0_2> {
    final a_2 provider;

    public OwnerProvider(a_2 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final w0_2 w() {
        return (w0_2) this.provider.w();
    }
}
