/*
 * Contract with one method, inject, which receives the ShoppingMainFragment to supply.
 */
package shopping;

public interface ShoppingInjector {
    void inject(ShoppingMainFragment shoppingMainFragment);
}
