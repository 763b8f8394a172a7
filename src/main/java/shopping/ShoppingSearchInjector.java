/*
 * Injection entry point that HiltFragmentBaseC casts its generated component to.
 */
package shopping;

public interface ShoppingSearchInjector {

    void inject(ShoppingSearchFragment fragment);

}
