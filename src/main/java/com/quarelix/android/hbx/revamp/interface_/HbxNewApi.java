/*
 * Declares the Retrofit HTTP interface that serves the api/v1 cart-token and api/v2 shop
 * endpoints, alongside many older store paths that HbxApi also declares, so one client can reach
 * both. Each cart endpoint takes the caller's cart token in its path. Creating, reading, updating
 * content, settings and items, validating, listing shipping and payment methods, and checking out
 * therefore all act on the cart named by that token. Many requests appear twice: a Call form,
 * often suffixed 2 or Java, for callback code, and a suspend form whose compiled signature ends in
 * a Continuation. Overloads with the same name sometimes target different endpoints, so the
 * argument types decide which URL is hit.
 */
package com.quarelix.android.hbx.revamp.interface_;

import androidx.annotation.Keep;

import cn.e0_2;

import com.quarelix.android.hbx.revamp.products.ProductsResponse;

import com.zensatix.sdk.api.model.ApiResponse;
import com.zensatix.sdk.api.model.hypebeaststore.orderHistory.OrderLookup;
import com.zensatix.sdk.api.requests.hbx.shoppingCart.ShoppingCart;

import app.auth.RefreshTokenRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.ForgotPasswordInfo;

import checkout.CheckoutDetail;
import checkout.PaymentRequest;

import product.ProductIdsRequest;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import shop.ShopAddress;
import shop.ShopCustomer;

import cart.CartCheckout;
import cart.CartContent;
import cart.CartItem;
import cart.CartSettings;

import response.AddressResponse;

import wishlist.WishlistRequest;

import kotlin.coroutines.Continuation;

import address.Address;

import wishlistedit.WishlistUpdate;

import zf.l_2;

public interface HbxNewApi {

    /**
     * Both paging values are boxed Integers; a null one is left out of the query string, not sent
     * empty.
     */
    @GET("api/v2/shop/wishlists")
    Call<Object> getWishlistsJava(@Query("page") Integer page, @Query("limit") Integer limit);

    /**
     * Call twin of the suspend removeAddress below; both DELETE the same v2 address and parse the
     * body into AddressResponse.
     */
    @DELETE("api/v2/shop/addresses/{addressId}")
    Call<AddressResponse> removeAddress2(@Path("addressId") long addressId);

    @DELETE("api/v2/shop/addresses/{addressId}")
    Object removeAddress(@Path("addressId") long addressId, Continuation<? super Response<AddressResponse>> continuation);

    @PUT("api/v2/shop/addresses/{addressId}")
    Call<AddressResponse> updateAddress2(@Path("addressId") long addressId, @Body ShopAddress address);

    @PUT("api/v2/shop/addresses/{addressId}")
    Object updateAddress(@Path("addressId") long addressId, @Body ShopAddress address, Continuation<? super Response<AddressResponse>> continuation);

    /**
     * Sends the whole ShopCustomer to the customer resource; the suspend setDefaultAddress below
     * issues the identical PUT.
     */
    @PUT("api/v2/shop/customers/{customerId}")
    Call<Object> setAddress2(@Path("customerId") int customerId, @Body ShopCustomer customer);


    @PUT("api/v2/shop/customers/{customerId}")
    Object setDefaultAddress(@Path("customerId") int customerId, @Body ShopCustomer customer, Continuation<? super Response<Object>> continuation);

    @POST("api/v2/shop/addresses")
    Call<ShopAddress> createAddress2(@Body ShopAddress address);

    /**
     * Overloads createAddress: a ShopAddress plus Continuation posts to the v2 shop endpoint,
     * while the Address form below posts to the v1 user endpoint.
     */
    @POST("api/v2/shop/addresses")
    Object createAddress(@Body ShopAddress address, Continuation<? super Response<ShopAddress>> continuation);

    @POST("api/v1/users/me/addresses")
    Call<Object> createAddress(@Body Address address);

    @PUT("api/v1/users/me/addresses/{addressId}/{addressType}")
    Call<Object> setAddress(@Path("addressId") long addressId, @Path("addressType") String addressType);

    /**
     * Returns the v2 address book parsed into ShopAddress objects, whereas getAddressBook below
     * fetches the v1 list as Object.
     */
    @GET("api/v2/shop/addresses")
    Call<ArrayList<ShopAddress>> getAddressBook2();

    @GET("api/v1/users/me/addresses")
    Call<Object> getAddressBook();


    @GET
    Call<Object> getLatestCart2(@Url String url);

    /**
     * Both values are primitive ints, so itemsPerPage and limit are always sent, even when zero.
     */
    @GET("api/v2/shop/countries")
    Object getCountryList(@Query("itemsPerPage") int itemsPerPage, @Query("limit") int limit, Continuation<? super Response<Object>> continuation);

    @GET("api/v2/shop/countries")
    Call<Object> getCountryList2(@Query("itemsPerPage") int itemsPerPage, @Query("limit") int limit);


    /**
     * The caller supplies the full lookup URL; Retrofit appends key, sessionToken and countryCode,
     * leaving out any that are null.
     */
    @GET
    Object getAddressPredication(@Url String url, @Query("key") String key, @Query("sessionToken") String sessionToken, @Query("countryCode") String countryCode, Continuation<? super Response<ArrayList<Object>>> continuation);

    /**
     * Binding follows the annotations, not the parameter names: the argument named fields is sent
     * as sessionToken, and countryCode is sent as placeId.
     */
    @GET
    Object getAddressPredicationDetails(@Url String url, @Query("sessionToken") String fields, @Query("placeId") String countryCode, Continuation<? super Response<Object>> continuation);

    /**
     * Same PUT body as editWishlist below, but the target is the caller's URL instead of a path
     * built from the wishlist id.
     */
    @PUT
    Object editWishlistWithUrl(@Url String wishlistUrl, @Body WishlistUpdate wishlistRequest, Continuation<? super Response<Object>> continuation);

    @PUT("api/v2/shop/wishlists/{id}")
    Object editWishlist(@Path("id") long id, @Body WishlistUpdate wishlistRequest, Continuation<? super Response<Object>> continuation);


    /**
     * The Call form sends country and currency as query parameters, while the suspend getHbxConfig
     * below sends none.
     */
    @GET("apps/hbx/config")
    Call<Object> getHbxConfig2(@Query("country") String country, @Query("currency") String currency);

    @GET("apps/hbx/config")
    Object getHbxConfig(Continuation<? super Response<Object>> continuation);


    @GET("api/v2/shop/pick-up-locations")
    Call<ArrayList<Object>> getPickUpLocations2();


    /**
     * The endpoints list is parsed into ForgotPasswordInfo elements; getAccountEndpoints reads the
     * same shape from the account config path.
     */
    @GET("apps/hbx/config/endpoints")
    Call<ArrayList<ForgotPasswordInfo>> getEndpoints2();

    @GET("apps/hbx/config/endpoints")
    Object getEndpoints(Continuation<? super Response<ArrayList<ForgotPasswordInfo>>> continuation);

    @GET("apps/account/config/endpoints")
    Object getAccountEndpoints(Continuation<? super Response<ArrayList<ForgotPasswordInfo>>> continuation);


    /**
     * Posts with no body, whereas the suspend createNewCart below sends CartSettings to the same
     * endpoint.
     */
    @POST("api/v1/carts")
    Call<Object> createNewCart2();

    @POST("api/v1/carts")
    Object createNewCart(@Body CartSettings data, Continuation<? super Response<Object>> continuation);

    @GET("api/v1/carts/{token}")
    Call<Object> getCartContent2(@Path("token") String token);

    /**
     * Each element of status adds its own state[] parameter, so a two-element list sends state[]
     * twice; an empty list adds none, and null Integer or String arguments are omitted.
     */
    @GET("api/v2/shop/orders")
    Call<Object> getOrders(@Query("state[]") List<String> status,@Query("limit") Integer perPage, @Query("order[createdAt]") String createdAt,@Query("order[updatedAt]") String updatedAt,@Query("order[checkoutCompletedAt]") String checkoutCompletedAt, @Query("page") Integer page );


    @GET
    @Keep
    Call<Object> getSearchSuggestions(@Url String url,@Query("q") String query);

    @GET("api/v1/carts/{token}")
    Object getCartContent(@Path("token") String token, Continuation<? super Response<Object>> continuation);

    /**
     * idOrHash is a String path segment and is URL-encoded; page and limit are primitives and
     * always sent, while a null sort is dropped.
     */
    @GET("api/v2/shop/products/from/wishlist/{idOrHash}")
    Object getWishListByHash(@Path("idOrHash") String idOrHash, @Query("page") int page, @Query("limit") int limit, @Query("sort") String sort, Continuation<? super Response<Object>> continuation);

    @GET("api/v2/shop/orders/{token}")
    Call<Object> getOrderDetail(@Path("token") String token);

    @GET("api/v2/shop/carts/{token}")
    Call<Object> getCartSummary2(@Path("token") String token);


    /**
     * Hits the same orders endpoint as getOrders but sends no limit or page, so the server's
     * default paging applies.
     */
    @GET("api/v2/shop/orders")
    Call<Object> getCartOrder(@Query("state[]") List<String> status, @Query("order[createdAt]") String createdAt,@Query("order[updatedAt]") String updatedAt,@Query("order[checkoutCompletedAt]") String checkoutCompletedAt );

    /**
     * POST to the bare cart path replaces content, while the PUT updateShoppingSetting below sends
     * CartSettings to the same path.
     */
    @POST("api/v1/carts/{token}")
    Object updateCartContent(@Path("token") String token, @Body CartContent cartContent, Continuation<? super Response<Object>> continuation);

    @POST("api/v1/carts/{token}")
    Call<Object> updateCartContent2(@Path("token") String token, @Body CartContent cartContent);

    @PUT("api/v1/carts/{token}")
    Object updateShoppingSetting(@Path("token") String token, @Body CartSettings cartSetting, Continuation<? super Response<Object>> continuation);

    @PUT("api/v1/carts/{token}")
    Call<Object> updateShoppingSetting2(@Path("token") String token, @Body CartSettings cartSetting);

    /**
     * Item changes go to the items sub-resource of the cart named by token.
     */
    @POST("api/v1/carts/{token}/items")
    Object updateCartItem(@Path("token") String token, @Body CartItem cartItem, Continuation<? super Response<Object>> continuation);

    @POST("api/v1/carts/{token}/items")
    Call<Object> updateCartItem2(@Path("token") String token, @Body CartItem cartItem);

    @GET("api/v1/carts/{token}/validate")
    Object validateCart(@Path("token") String token, Continuation<? super Response<Object>> continuation);

    /**
     * Checkout posts a CartCheckout to the token's checkout path; confirmCart2 below is its Call
     * form.
     */
    @POST("api/v1/carts/{token}/checkout")
    Object confirmCart(@Path("token") String token, @Body CartCheckout cartCheckout, Continuation<? super Response<Object>> continuation);

    @POST("api/v1/carts/{token}/checkout")
    Call<Object> confirmCart2(@Path("token") String token, @Body CartCheckout cartCheckout);

    @GET("api/v1/carts/{token}/shipping-methods")
    Object getShippingMethods(@Path("token") String token, Continuation<? super Response<Object>> continuation);

    @GET("api/v1/carts/{token}/payment-methods")
    Call<Object> getPaymentMethods2(@Path("token") String token);

    @GET("api/v1/carts/{token}/payment-methods")
    Object getPaymentMethods(@Path("token") String token, Continuation<? super Response<Object>> continuation);

    /**
     * Overloads getEphemeralKey: a Map sends this form-encoded POST, and a String token selects
     * the GET of payment methods at the end of this interface.
     */
    @FormUrlEncoded
    @POST("stripe/ephemeral-key")
    Observable<e0_2> getEphemeralKey(@FieldMap Map<String, String> data);

    @GET()
    Call<Object> getFeaturedBlock(@Url String url);

    @Keep
    @GET()
    Call<Object> getProductWithUrl2(@Url String url);

    @Keep
    @GET
    Call<Object> getProductWithUrlRevamp(@Url String url);

    @Keep
    @GET
    Call<Object> getHtmlTemplate(@Url String url);


    /**
     * Returns ProductsResponse; the map entries are encoded by Retrofit, and null keys or values
     * are rejected before page and limit are appended.
     */
    @Keep
    @GET
    Object getProducts(@Url String url, @QueryMap(encoded = false) Map<String, String> map,
                                             @Query("page") int page, @Query("limit") int limit, Continuation<? super Response<ProductsResponse>> continuation);

    /**
     * q and sort are dropped when null, and so are page and limit because they are boxed; map
     * values go through Retrofit's string conversion.
     */
    @Keep
    @GET
    Call<ProductsResponse> getProducts2(@Url String url, @Query("q") String query,
                                             @QueryMap(encoded = false) HashMap<String, Object> map,
                                             @Query("sort") String sort, @Query("page") Integer page,
                                             @Query("limit") Integer limit);

    @Keep
    @GET
    Call<ProductsResponse> getProductsJava(@Url String url, @QueryMap(encoded = false) Map<String, String> map,
                                             @Query("page") int page, @Query("limit") int limit);


    /**
     * Same products path as getProductWithSKU below; the long id and the String SKU differ only in
     * how the segment is supplied.
     */
    @GET("products/{productId}")
    Call<Object> getProductWithId(@Path("productId") long productId);
    @GET("products/{productId}")
    Call<Object> getProductWithSKU(@Path("productId") String productId);

    @Keep
    @GET
    Call<Object> getProductWithUrl(@Url String url);

    @GET("cart/add")
    Call<Object> addCartItem(@Query("variant_id")long id, @Query("quantity")int quantity);

    @GET
    Call<Object> getBrands(@Url String url);


    @POST("api/v2/shop/wishlists")
    Object createWishlist(@Body WishlistRequest wishlistRequest, Continuation<? super Response<Object>> continuation);


    /**
     * Wish creation now posts to the v2 wishes endpoint, while moveWishes below still uses the
     * older bulk-move path.
     */
    @POST("api/v2/shop/wishes")
    Object addWishes(@Body WishlistRequest wishlistRequest, Continuation<? super Response<Object>> continuation);

    @DELETE("api/v2/shop/wishes/{id}")
    Object removeWishes(@Path("id") long id, Continuation<? super Response<Object>> continuation);

    @POST("account/wishlist/bulk-move")
    Object moveWishes(@Body WishlistRequest wishlistRequest, Continuation<? super Response<Object>> continuation);

    @PUT("api/v2/shop/wishlists/{wishlistId}/remove-sold-out")
    Object removeSoldoutWishes(@Path("wishlistId") long id, @Body Object body,Continuation<? super Response<e0_2>> continuation);

    @DELETE("api/v2/shop/wishlists/{id}")
    Object deleteWishlist(@Path("id") long id, Continuation<? super Response<e0_2>> continuation);

    @GET("api/v2/shop/wishlists/{wishlistId}/wishes")
    Object getWishes(@Path("wishlistId") long wishlistId, @Query("page")Integer page, @Query("limit")Integer limit, Continuation<? super Response<Object>> continuation);


    @GET("api/v2/shop/wishlists")
    Object getWishlists(@Query("page") Integer page, @Query("limit") Integer limit,  Continuation<? super Response<Object>> continuation);

    @GET("api/v2/shop/wishlists/summary")
    Object getWishlistSummery(@Query("page") Integer page, @Query("limit") Integer limit, Continuation<? super Response<Object>> continuation);

    @GET("account/wishlist")
    Call<Object> getWishlist(@Query("page") int page);

    @GET("account/wishlist/add/{productId}")
    Call<e0_2> addProductToWishlist(@Path("productId") long productId);

    /**
     * The argument named productId fills the {id} segment of the v2 wishes path, unlike the older
     * GET add route above, which takes a product id.
     */
    @DELETE("api/v2/shop/wishes/{id}")
    Call<e0_2> removeProductToWishlist(@Path("id") long productId);

    @POST("stripe/payment-intent")
    Call<Object> getStripeClientSecret(@Body PaymentRequest data);



    @POST("cart")
    Call<Object> updateCart(@Body ShoppingCart shoppingCart);

    @POST("cart/detail")
    Call<Object> updateCheckoutDetail(@Body CheckoutDetail checkoutDetail);


    @DELETE("cart/{itemId}")
    Call<Object> removeCartItem(@Path("itemId") long itemId);

    @POST("products/{productId}/size-recommendation")
    Call<Object> getProductSizeRecommendation(@Path("productId") long productId, @Body HashMap<String, Double> data);

    /**
     * Overload resolution picks the endpoint: a long id posts to products/{id}, and a String id
     * posts to api/v2/products/{id}.
     */
    @POST("api/v2/products/{productId}/size-recommendation")
    Call<Object> getProductSizeRecommendation(@Path("productId") String productId, @Body HashMap<String, Double> data);


    @POST("cart/add")
    Call<Object> addCartItem(@Body HashMap<String, String> map);

    @POST("products/{productId}/size-recommendation")
    Object getProductSizeRecom(@Path("productId") long productId, @Body HashMap<String, Double> data, Continuation<? super Response<Object>> continuation);

    @POST("api/v2/products/{productId}/size-recommendation")
    Object getProductSizeRecom(@Path("productId") String productId, @Body HashMap<String, Double> data, Continuation<? super Response<Object>> continuation);

    @POST("cart/add")
    Object addCartItem2(@Body HashMap<String, String> payload, Continuation<? super Response<Object>> continuation);

    @POST("cart/pending")
    Call<Object> confirmOrder(@Body HashMap<String, Object> data);


    /**
     * A GET form of getProductsByIds that sends one id[] query parameter per list element; the
     * Call overload below posts a ProductIdsRequest instead.
     */
    @GET("products")
    Object getProductsByIds(@Query("id[]") List<Long> ids,Continuation<? super Response<ArrayList<Object>>> continuation);

    @POST("products/list")
    @Keep
    Call<List<Object>> getProductsByIds(@Body ProductIdsRequest productIdRequest);

    /**
     * Builds its query the same way as getProducts, but parses the body as a bare list and not as
     * ProductsResponse.
     */
    @Keep
    @GET()
    Object getRelatedProducts(@Url String categoryUrl, @QueryMap(encoded = false) Map<String, String> queryMap, @Query("page") int page, @Query("limit") int limit, Continuation<? super Response<ArrayList<Object>>> continuation);

    @POST("account/measurements")
    Call<Object> updateUserMeasurement(@Body HashMap<String, Double> data);

    /**
     * Overloads updateUserMeasurement: with a URL argument it PUTs to that URL, and without one it
     * POSTs to account/measurements.
     */
    @PUT()
    Call<Object> updateUserMeasurement(@Url String url, @Body HashMap<String, Double> data);

    @GET()
    Call<Object> getUserMeasurement(@Url String url );

    /**
     * The leading slash resolves from the host root, so these user paths ignore any path prefix in
     * the base URL.
     */
    @GET("/api/v2/shop/users/me")
    Object getUserInfo(Continuation<? super Response<Object>> continuation);

    @GET("/api/v2/shop/users/me")
    Call<Object> getUserInfo2();

    @GET("/api/v2/shop/users/{id}")
    Call<Object> getUserProfile(@Path("id") String userId );

    @GET("account/measurements")
    Call<Object> getUserMeasurement();

    @GET("account/returns")
    Call<Object> getReturns();


    @GET("account/vip")
    Call<Object> getHbxPro();


    @GET("apps/hbx/support-availability")
    Call<Object> getSupportAvailabilityStatusWithCallback();

    @GET("apps/hbx/support-availability")
    Observable<Object> getSupportAvailabilityStatusObservable();


    @GET("order/public/{publicHash}")
    Object getOrderStatus(@Path("publicHash") String publicHash, Continuation<? super Response<Object>> continuation);

    /**
     * The relative api/v1/token here and the rooted /api/v1/token below reach the same URL only
     * when the base URL has no path.
     */
    @GET("api/v1/token")
    Call<Object> getRefreshToken2();

    @GET("/api/v1/token")
    Object refreshToken(Continuation<? super Response<Object>> continuation);

    /**
     * Overloads refreshToken: a RefreshTokenRequest body sends this POST to the v2 refresh
     * endpoint, and a Continuation alone selects the suspend GET above.
     */
    @POST("api/v2/shop/refresh-token")
    Call<Object> refreshToken(@Body RefreshTokenRequest refreshTokenRequest);

    @GET("api/token-refresh")
    Call<Object> getRefreshedAuthToken();

    @GET()
    @Keep
    Call<ApiResponse> getPageType(@Url String url);

    @GET()
    @Keep
    Call<l_2> getAsJsonElement(@Url String url);


    @GET()
    @Keep
    Call<Object> getSearchAutoComplete(@Url String url, @Query("q") String text);

    @GET("mobile-api/v1/config.json")
    Call<Object> getMobileConfig();


    @GET("cart")
    Call<Object> getCart();


    @GET("cart/recommendation")
    @Keep
    Call<Object> getBagRecommendationProducts();

    @PUT("api/v1/users/me/addresses/{addressId}")
    Call<Object> updateAddress(@Path("addressId") long addressId, @Body Address address);

    @POST()
    @Keep
    Call<Object> sendPaymentRequest(@Url String url, @Body PaymentRequest data);

    /**
     * Unlike HbxApi, whose OrderLookup overload posts to order-status, this overload sends the
     * lookup to orders/search.
     */
    @POST("orders/search")
    Call<Object> getOrderStatus(@Body OrderLookup orderLookup);

    @GET("api/v1/carts/{token}/payment-methods")
    Observable<Object> getEphemeralKey(@Path("token") String token);
}
