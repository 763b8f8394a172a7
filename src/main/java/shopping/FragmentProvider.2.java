/*
 * Holds one fragment and hands back that same instance from every w() call, so it can be supplied
 * later on demand.
 */
package shopping;

import androidx.fragment.app.Fragment;

import dm.a_2;

import em.t_2;

public final class FragmentProvider extends t_2<Fragment> implements a_2<Fragment> {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment w() {
        return fragment;
    }
}
