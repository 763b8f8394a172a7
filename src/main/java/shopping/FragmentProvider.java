/*
 * Zero-argument function that returns the fragment given at construction; ShoppingSearchFragment
 * passes it to ViewModelStoreOwnerProvider, so the fragment becomes its own store owner.
 */
package shopping;

import androidx.fragment.app.Fragment;

import em.Lambda;

import kotlin.jvm.functions.Function0;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        Fragment fragment = this.fragment;
        return fragment;
    }
}
