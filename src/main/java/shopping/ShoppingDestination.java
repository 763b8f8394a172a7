/*
 * Lists the two shopping destinations, Main and Search.
 */
package shopping;

public enum ShoppingDestination {
    Main,
    Search,
}
