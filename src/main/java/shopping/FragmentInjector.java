/*
 * Injection entry point that HiltFragmentBaseB casts its generated component to.
 */
package shopping;

public interface FragmentInjector {
    void inject(ShoppingOffersFragment fragment);
}
