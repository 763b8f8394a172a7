/*
 * Retrofit endpoint declarations for listing, adding and removing bookmarks, where every method
 * takes its full request address from the caller through @Url. Methods returning Call are run by
 * the caller through execute or enqueue, while those ending in a Continuation are Kotlin suspend
 * functions as seen from Java and resume with the raw Response.
 */
package com.zensatix.sdk.api.interfaces.bookmark;

import com.zensatix.sdk.api.requests.zensatix.bookmark.BookmarkRequest;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

public interface BookmarkApi {

    @GET
    Call<Object> getBookmarkIdsWithCallback(@Url String path);

    /**
     * The limit overload appends a limit query parameter to the given address; the overload below
     * sends the address unchanged.
     */
    @GET
    Object getBookmarksWithCallback(@Url String path, @Query("limit") int limit, Continuation<? super Response<Object>> continuation);

    @GET
    Object getBookmarksWithCallback(@Url String path, Continuation<? super Response<Object>> continuation);

    @POST
    Call<Object> addBookmarkWithCallback(@Url String path, @Body BookmarkRequest body);

    @DELETE
    Call<Object> removeBookmarkWithCallback(@Url String path);

    @GET
    Object getBookmarkIds(@Url String path, Continuation<? super Response<Object>> continuation);

    @POST
    Object addBookmark(@Url String path, @Body BookmarkRequest body, Continuation<? super Response<Object>> continuation);

    @DELETE
    Object removeBookmark(@Url String path, Continuation<? super Response<Object>> continuation);

}
