/*
 * Retrofit endpoints for article bookmarks, saved shopping products, data-collection config,
 * registration and profile edits, and sign-in, logout and JWT renewal. Each method is a Kotlin
 * suspend function seen from Java: it returns Object and takes a trailing Continuation, and
 * Retrofit builds the request from the annotations. Paths that start with "/" resolve against the
 * host root of the base URL. The two without it, appleSignIn and logout, resolve relative to the
 * base URL's path. Request bodies come from PageIdRequest, AuthRequestBuilder or raw
 * JsonObject/HashMap values, and replies are parsed into the response models.
 */
package com.quarelix.android.talnoro.addon.requests.interfaces;

import bookmarks.BookmarkAll;

import bookmarks.BookmarkPage;

import okhttp3.ResponseBody;

import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest;
import com.quarelix.android.talnoro.addon.responses.models.AuthResponse;
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse;
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse;
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse2;
import com.quarelix.android.talnoro.addon.responses.models.RegisterSuccessResponse;
import com.zensatix.sdk.api.requests.common.authentication.AppleSignInRequest;
import com.zensatix.sdk.api.requests.common.authentication.EmailLoginRequest;
import com.zensatix.sdk.api.requests.common.authentication.LoginCredentials;

import java.util.HashMap;

import com.google.gson.JsonObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import bookmarks.ShoppingBookmarkIds;
import bookmarks.ShoppingBookmarks;

import kotlin.coroutines.Continuation;

public interface BookmarkApi {
    /**
     * The url argument only fills the {languageCode} path segment; it is not a full address.
     */
    @GET("/v1/languages/{languageCode}/bookmarks/all/")
    Object getBookmarkAll(@Path("languageCode") String url, Continuation<? super Response<BookmarkAll>> continuation);

    /**
     * Retrofit leaves out a query parameter whose value is null, so any of startPos, limit, page
     * or orderBy can be skipped by passing null. BookmarkQuery holds matching defaults, and its
     * BookmarkOrder.getQueryValue gives the orderBy string "bookmarkTime" or "publishTime".
     */
    @GET("/v1/languages/{languageCode}/bookmarkedArticles/")
    Object getBookmarks(@Path("languageCode") String languageCode,
                        @Query("startPos") Integer startPos,
                        @Query("limit") Integer limit,
                        @Query("page") Integer page,
                        @Query("orderBy") String orderBy,
                        Continuation<? super Response<BookmarkPage>> continuation
    );

    /**
     * Returns only the ids of saved products; getShoppingSavedProducts returns the full entries
     * one page at a time.
     */
    @GET("/shopping/saved-products/saved")
    Object getShoppingSavedProductIds(Continuation<? super Response<ShoppingBookmarkIds>> continuation);

    /**
     * The page number goes in as a path segment under a different prefix from the other shopping
     * endpoints, so it must be converted to a String first.
     */
    @GET("/thebeeclub/saved-products/page/{page}")
    Object getShoppingSavedProducts(@Path("page") String page, Continuation<? super Response<ShoppingBookmarks>> continuation);

    //////////////// Add, delete bookmark ////////////////////
    @POST("/v1/languages/{languageCode}/bookmarks/{postId}")
    Object addBookmark(@Path("languageCode") String languageCode,
                       @Path("postId") String postId,
                       @Body PageIdRequest pageId,
                       Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Uses the same path as addBookmark but sends no body. The raw ResponseBody is returned
     * without parsing.
     */
    @DELETE("/v1/languages/{languageCode}/bookmarks/{postId}")
    Object removeBookmark(@Path("languageCode") String languageCode,
                          @Path("postId") String postId,
                          Continuation<? super Response<ResponseBody>> continuation
    );

    //////////////// Save, delete shopping bookmark ////////////////////

    @POST("/shopping/saved-products/save/{productId}")
    Object saveShoppingProduct(@Path("productId") String productId, Continuation<? super Response<Object>> continuation);

    /**
     * Response<Object> leaves the body shape to the configured converter; callers mostly need the
     * status.
     */
    @DELETE("/shopping/saved-products/delete/{productId}")
    Object deleteShoppingProduct(@Path("productId") String productId, Continuation<? super Response<Object>> continuation);

    @GET("/v1/data-collection-config")
    Object dataCollectionConfig(Continuation<? super Response<DataCollectionResponse>> continuation);

    /**
     * The JsonObject is sent as the body as-is, with no typed model. editProfile and editInterests
     * below follow the same pattern and reply type.
     */
    @POST("/register/success")
    Object registerSuccess(@Body JsonObject request, Continuation<? super Response<RegisterSuccessResponse>> continuation);

    @POST("/account/profile")
    Object editProfile(@Body JsonObject request, Continuation<? super Response<RegisterSuccessResponse>> continuation);

    @POST("/account/interests")
    Object editInterests(@Body JsonObject request, Continuation<? super Response<RegisterSuccessResponse>> continuation);

    /**
     * serviceName picks the provider segment, and every map entry becomes part of the request
     * body.
     */
    @POST("/v1/oauth/{serviceName}/")
    Object authenticateWith(@Path("serviceName") String serviceName, @Body HashMap<String, String> params, Continuation<? super Response<LoginResponse2>> continuation);

    /**
     * The path has no leading slash and equals AuthService.Apple's path. The body comes from
     * AuthRequestBuilder.buildAuthRequest.
     */
    @POST("login/check-talnoro-apple")
    Object appleSignIn(@Body AppleSignInRequest params, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * Declared as ResponseBody rather than Response, so a non-2xx status makes the suspend call
     * throw HttpException instead of returning normally.
     */
    @GET("logout")
    Object logout(Continuation<? super ResponseBody> continuation);

    /**
     * The provider's token is sent as the access_token query parameter rather than in a body.
     */
    @GET("/login/{authServicePath}")
    Object loginByAuthService(@Path("authServicePath") String authServicePath, @Query("access_token") String accessToken, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * Reuses DataCollectionResponse as the reply type for the current user's info.
     */
    @GET("/api/v1/users/me")
    Object userInfo(Continuation<? super Response<DataCollectionResponse>> continuation);

    /**
     * The body is built by AuthRequestBuilder.buildSignUpRequest from the email and password.
     */
    @POST("/register")
    Object signUpByEmail(@Body EmailLoginRequest emailLoginRequest, Continuation<? super Response<AuthResponse>> continuation);

    /**
     * The body is built by AuthRequestBuilder.buildLoginRequest, which puts the email into the
     * username field.
     */
    @POST("/login_check")
    Object loginByEmail(
            @Body LoginCredentials loginCredentials,
            Continuation<? super Response<LoginResponse>> continuation
    );

    /**
     * Takes no arguments and parses into LoginResponse2, the same type authenticateWith returns.
     */
    @GET("/api/token-refresh")
    Object renewJwt(Continuation<? super Response<LoginResponse2>> continuation);
}
