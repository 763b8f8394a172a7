/*
 * Declares a Retrofit HTTP interface for store products, cart, checkout, addresses, wishlists,
 * orders, account data and app config, which Retrofit implements at runtime. Fixed paths resolve
 * against the client's base URL, while @Url methods take a full or relative URL from the caller.
 * Requests use three styles: Call for execute or enqueue, RxJava Observable, and Kotlin suspend
 * functions whose compiled signature ends in a Continuation. The suspend forms yield a Response,
 * so HTTP error statuses come back as a Response rather than an exception. Most responses are
 * typed Object, which leaves interpretation to the caller.
 */
package com.quarelix.android.hbx.products.requests.interfaces;

import androidx.annotation.Keep;

import cn.e0_2;

import com.zensatix.sdk.api.model.ApiResponse;
import com.zensatix.sdk.api.model.hypebeaststore.orderHistory.OrderLookup;
import com.zensatix.sdk.api.requests.hbx.shoppingCart.ShoppingCart;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import checkout.CheckoutDetail;
import checkout.PaymentRequest;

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

import wishlist.WishlistRequest;

import address.Address;

import product.ProductIdsRequest;

import kotlin.coroutines.Continuation;

import zf.l_2;

public interface HbxApi {

    /**
     * The id fills the {productId} segment, and a primitive long cannot be null, so the path is
     * always complete.
     */
    @GET("products/{productId}")
    Call<Object> getProductWithId(@Path("productId") long productId);


    @Keep
    @GET
    Call<Object> getProductWithUrl(@Url String url);

    @Keep
    @GET
    Call<l_2> getAsJsonElement(@Url String url);

    @Keep
    @GET
    Call<ApiResponse> getPageType(@Url String url);

    @Keep
    @POST
    Call<Object> sendPaymentRequest(@Url String url, @Body PaymentRequest paymentRequest);

    @GET("api/token-refresh")
    Call<Object> getRefreshedAuthToken();

    @DELETE("api/v1/users/me/addresses/{addressId}")
    Call<e0_2> removeAddress(@Path("addressId") long addressId);

    @PUT("api/v1/users/me/addresses/{addressId}")
    Call<Object> updateAddress(@Path("addressId") long addressId, @Body Address address);

    @POST("api/v1/users/me/addresses")
    Call<Object> createAddress(@Body Address address);

    /**
     * Both values become path segments, so Retrofit URL-encodes addressType, and a null
     * addressType fails with IllegalArgumentException before any request is sent.
     */
    @PUT("api/v1/users/me/addresses/{addressId}/{addressType}")
    Call<Object> setAddress(@Path("addressId") long addressId, @Path("addressType") String addressType);

    @POST("cart/detail")
    Call<Object> updateCheckoutDetail(@Body CheckoutDetail checkoutDetail);

    /**
     * Overloaded with the POST addCartItem below; Java picks this GET form for a (long, int)
     * argument list and sends both values as query parameters.
     */
    @GET("cart/add")
    Call<Object> addCartItem(@Query("variant_id")long id, @Query("quantity")int quantity);

    @GET
    Call<Object> getBrands(@Url String url);

    @POST("order-status")
    Call<Object> getOrderStatus(@Body OrderLookup orderLookup);

    @Keep
    @GET
    Call<Object> getSearchAutoComplete(@Url String url,@Query("q") String text);


    /**
     * Retrofit encodes each map key and value itself and rejects null keys or values; page and
     * limit are appended after the map entries.
     */
    @Keep
    @GET
    Call<Object> getProducts(@Url String url, @QueryMap(encoded = false)Map<String, String> map, @Query("page")int page, @Query("limit")int limit);

    @POST("cart/add")
    Call<Object> addCartItem(@Body HashMap<String, String> map);

    /**
     * Suspend form of the POST cart/add above; called from Kotlin it returns the Response, so
     * non-2xx statuses arrive as a Response and do not throw.
     */
    @POST("cart/add")
    Object addCartItem2(@Body HashMap<String, String> payload, Continuation<? super Response<Object>> continuation);

    @GET("cart")
    Call<Object> getCart();

    @POST("cart/pending")
    Call<Object> confirmOrder(@Body HashMap<String, Object> data);

    @GET("account/orders")
    Call<Object> getOrders();

    @POST("account/wishlists/")
    Object createWishlist(@Body WishlistRequest wishlistRequest, Continuation<? super Response<Object>> continuation);

    @PUT("account/wishlists/")
    Object editWishlist(@Body WishlistRequest wishlistRequest, Continuation<? super Response<Object>> continuation);

    @POST("account/wishlist/bulk")
    Object addWishes(@Body WishlistRequest wishlistRequest, Continuation<? super Response<Object>> continuation);

    @POST("account/wishlist/bulk-remove")
    Object removeWishes(@Body WishlistRequest wishlistRequest, Continuation<? super Response<Object>> continuation);

    @POST("account/wishlist/bulk-move")
    Object moveWishes(@Body WishlistRequest wishlistRequest, Continuation<? super Response<Object>> continuation);


    @GET("account/wishlist/remove-sold-out/{wishlistId}")
    Object removeSoldoutWishes(@Path("wishlistId") long wishlistId, Continuation<? super Response<Object>> continuation);

    @DELETE("account/wishlists/{id}/")
    Object deleteWishlist(@Path("id") long id, Continuation<? super Response<Object>> continuation);

    /**
     * page is a boxed Integer, and passing null omits the page parameter entirely.
     */
    @GET("account/wishlist/{wishlistId}")
    Object getWishes(@Path("wishlistId") long wishlistId, @Query("page")Integer page, Continuation<? super Response<Object>> continuation);

    @GET("account/wishlists")
    Object getWishlists(@Query("page") Integer page, Continuation<? super Response<Object>> continuation);

    @GET("account/wishlist")
    Call<Object> getWishlist(@Query("page") int page);

    @GET("account/wishlists")
    Call<Object> getWishlistsJava(@Query("page") Integer page);

    @GET("account/wishlist/add/{productId}")
    Call<e0_2> addProductToWishlist(@Path("productId") long productId);

    @GET("account/wishlist/remove/{productId}")
    Call<e0_2> removeProductToWishlist(@Path("productId") long productId);

    /**
     * Sends the map as a form-encoded body; Retrofit rejects null keys or values in a FieldMap.
     */
    @FormUrlEncoded
    @POST("stripe/ephemeral-key")
    Observable<e0_2> getEphemeralKey(@FieldMap Map<String, String> fieldMap);

    @POST("stripe/payment-intent")
    Call<Object> getStripeClientSecret(@Body PaymentRequest data);

    @POST("cart")
    Call<Object> updateCart(@Body ShoppingCart shoppingCart);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * in the base URL, unlike the relative paths elsewhere here.
     */
    @GET("/api/v1/users/me")
    Call<Object> getUserInfo();

    @DELETE("cart/{itemId}")
    Call<Object> removeCartItem(@Path("itemId") long itemId);

    @POST("products/{productId}/size-recommendation")
    Call<Object> getProductSizeRecommendation(@Path("productId") long productId, @Body HashMap<String, Double> data);
    @POST("products/{productId}/size-recommendation")
    Object getProductSizeRecom(@Path("productId") long productId, @Body HashMap<String, Double> data, Continuation<? super Response<Object>> continuation);

    /**
     * Both getProductsByIds overloads post to products/list; this suspend one sends a
     * WishlistRequest, and the Call one below sends a ProductIdsRequest.
     */
    @POST("products/list")
    Object getProductsByIds(@Body WishlistRequest productIdRequest, Continuation<? super Response<ArrayList<Object>>> continuation);

    @POST("products/list")
    @Keep
    Call<List<Object>> getProductsByIds(@Body ProductIdsRequest productIdRequest);

    @POST("account/measurements")
    Call<Object> updateUserMeasurement(@Body HashMap<String, Double> data);

    @GET("account/measurements")
    Call<Object> getUserMeasurement();

    @GET("account/returns")
    Call<Object> getReturns();

    @GET("api/v1/users/me/addresses")
    Call<Object> getAddressBook();

    @GET("account/vip")
    Call<Object> getHbxPro();

    @GET("mobile-api/v1/store-support-availability.json")
    Observable<Object> getSupportAvailabilityStatusObservable();

    @GET("mobile-api/v1/store-support-availability.json")
    Call<Object> getSupportAvailabilityStatusWithCallback();

    /**
     * Overloads getOrderStatus above: a String hash selects this suspend GET, and an OrderLookup
     * selects the POST to order-status.
     */
    @GET("order/public/{publicHash}")
    Object getOrderStatus(@Path("publicHash") String publicHash, Continuation<? super Response<Object>> continuation);

    @GET("mobile-api/v1/config.json")
    Call<Object> getMobileConfig();
}
