/*
 * Exercises the API client against a MockWebServer: each test queues JSON replies with json, makes
 * calls, and checks both the request the client sent (method, path, headers, body) and how the
 * reply was parsed into the response models. Replies are served in the order they were queued, and
 * each takeRequest returns the next request, so calls and takes must stay in step. Most calls
 * suspend and run inside runBlocking; the search call uses a Retrofit callback and is awaited on
 * the main looper.
 */
package app.talnoro.api

import android.os.Looper
import com.quarelix.android.talnoro.addon.requests.models.BookmarkQuery
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import com.quarelix.android.talnoro.addon.responses.models.BooleanFormField
import com.quarelix.android.talnoro.addon.responses.models.ListFormField
import com.quarelix.android.talnoro.articles.responses.models.PostList
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import app.catalog.CardItem
import config.awaitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TalnoroApiClientTest {
    private lateinit var server: MockWebServer
    private lateinit var client: TalnoroApiClient

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        // The base URL is the server root, so each expected path is exactly what the client adds
        // to it.
        client = TalnoroApiClient(baseUrl = server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Sets the content type so the reply is read as JSON; code defaults to 200.
     */
    private fun json(body: String, code: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body))

    @Test
    fun mobileConfigAndArticle() = runBlocking {
        json("""{"endpoints":{"latest":{"name":"latest","href":"api/wp/v2/posts"}},"categories":[{"items":[],"color":"aa0000"}],"group_size":4}""")
        val config = client.getMobileConfig().body()!!
        assertEquals("/api/talnoro/v1/mobile-config", server.takeRequest().path)
        // href is read into url, and group_size into groupSize.
        assertEquals("api/wp/v2/posts", config.endpoints["latest"]!!.url)
        assertEquals("aa0000", config.categories[0].color)
        assertEquals(4, config.groupSize)

        json("""{"ID":42,"title":{"rendered":"Hello"},"date_gmt":"2020-01-02T03:04:05","talnoro_specific":{"thumbnail":"t.jpg"}}""")
        val article = client.getPostWithId("42").body()!!
        assertEquals("/api/wp/v2/posts/42", server.takeRequest().path)
        assertEquals(42L, article.id)
        assertEquals("Hello", article.title.rendered)
        // date_gmt carries no zone and is read as UTC, which gives these epoch milliseconds.
        assertEquals(1577934245000L, article.dateGmt.time)
        assertEquals("t.jpg", article.talnoroSpecific!!.thumbnail)
    }

    @Test
    fun pagesThatArriveTogetherKeepTheirDates() = runBlocking {
        // The feed's tabs load their pages side by side; every date of each page is read whole.
        val days = (0 until 400).map { "2020-01-%02dT03:04:%02d".format(it % 28 + 1, it % 60) }
        repeat(8) { json(days.joinToString(",", "[", "]") { """{"ID":1,"date_gmt":"$it"}""" }) }
        // Eight requests run on the IO dispatcher, and each is served one of the identical pages.
        val pages = List(8) { async(Dispatchers.IO) { client.getArticlesWithUrl("api/wp/v2/posts").body()!! } }.awaitAll()
        // Each page is compared with java.time's UTC reading of the same strings, so a date mixed
        // up between pages that were parsed at once shows as a mismatch.
        pages.forEach { page ->
            assertEquals(days.map { LocalDateTime.parse(it).toInstant(ZoneOffset.UTC).toEpochMilli() }, page.map { it.dateGmt.time })
        }
    }

    @Test
    fun widgetFeedsMixArticlesAndProducts() = runBlocking {
        json("""{"widget_feeds":[{"title":"Shop","see_all_href":"/shop","items":[
            {"type":"post","id":3},{"post_type":"product","type":"product","id":9,"name":"Cap"},{"other":1}]}]}""")
        val widget = client.getWidgetBreakByUrl("widgets/home").body()!!.widgetFeeds!![0]
        assertEquals("/widgets/home", server.takeRequest().path)
        assertEquals("/shop", widget.moreHref)
        val items = widget.items!!
        // Entries are typed by their type field: post becomes an article and product becomes a
        // CardItem.
        assertEquals(3L, (items[0] as TalnoroArticleResponse).id)
        assertEquals("Cap", (items[1] as CardItem).name)
        // An entry with no type is kept as a null slot, so the positions stay aligned.
        assertNull(items[2])
    }

    @Test
    fun emailLoginAndJwtRenewal() = runBlocking {
        json("""{"jwt_token":"jwt-1","user":{}}""")
        val login = client.loginWithCredential(
            AuthRequestBuilder(AuthService.Email).setEmail("a@b.c").setPassword("pw")).body()!!
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/login_check", request.path)
        // The email and password go in a JSON body under _username and _password.
        assertEquals("""{"_username":"a@b.c","_password":"pw"}""", request.body.readUtf8())
        assertEquals("jwt-1", login.jwtToken)

        json("""{"is_user_logged_in":true,"token":"jwt-2"}""")
        val renewed = client.renewJwt().body()!!
        assertEquals("/api/token-refresh", server.takeRequest().path)
        assertTrue(renewed.isUserLoggedIn)
        assertEquals("jwt-2", renewed.token)
    }

    @Test
    fun bookmarksListAddRemove() = runBlocking {
        json("""{"data":{"items":[{"id":7}],"page":2,"pages":3}}""")
        val page = client.getBookmarks(BookmarkQuery().setPage(2)).body()!!
        // Only the page was set on the query; the other parameters and the zh-hk segment are added
        // without being asked for.
        assertEquals("/v1/languages/zh-hk/bookmarkedArticles/?startPos=0&limit=9&page=2&orderBy=publishTime",
            server.takeRequest().path)
        assertEquals(7L, page.bookmarks()!![0].id)
        assertEquals(3, page.data!!.pages)

        json("{}")
        // The replies to add and remove are not checked, only their method and path.
        client.addBookmark(PageIdRequest().setPageId("7"))
        val add = server.takeRequest()
        assertEquals("POST /v1/languages/zh-hk/bookmarks/7", "${add.method} ${add.path}")

        json("{}")
        client.removeBookmark(PageIdRequest().setPageId("7"))
        val remove = server.takeRequest()
        assertEquals("DELETE /v1/languages/zh-hk/bookmarks/7", "${remove.method} ${remove.path}")
    }

    @Test
    fun shoppingCategoryPage() = runBlocking {
        json("""{"products":{"page":2,"pages":5,"_embedded":{"items":[{"id":11,"name":"Bag","price":{"USD":{"value":"$20"}}}]}}}""")
        val listing = client.getShoppingCategory("beauty", "2", "sort", "price").body()!!
        // The category and page number go into the path; the last two arguments become the query's
        // name and value.
        assertEquals("/beauty/page/2?sort=price", server.takeRequest().path)
        val item = listing.productPage.embedded!!.items!![0]
        assertEquals(11, item.id)
        assertEquals("$20", item.price!!.usd!!.value)
        assertEquals(5, listing.productPage.pages)
    }

    @Test
    fun keywordSearchOfArticles() {
        json("""[{"id":1,"title":{"rendered":"Sneakers"}}]""")
        var result: PostList? = null
        // This call takes a callback, so the test does not use runBlocking; onFailure throws so
        // that a failed call ends the test.
        client.fetchPostsBySearch("sneakers", 1, object : Callback<PostList> {
            override fun onResponse(call: Call<PostList>, response: Response<PostList>) {
                result = response.body()
            }

            override fun onFailure(call: Call<PostList>, t: Throwable) {
                throw AssertionError(t)
            }
        })
        // Waits up to five seconds for the request before failing on null.
        assertEquals("/api/wp/v2/posts?search=sneakers&page=1", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        // Retrofit on Android delivers callbacks on the main thread, so each poll idles the looper
        // until the result is set.
        awaitUntil { shadowOf(Looper.getMainLooper()).idle(); result != null }
        assertEquals("Sneakers", result!![0].title.rendered)
    }

    @Test
    fun tokensGoAsHeadersButBearerOnlyToKnownHosts() = runBlocking {
        client.authToken = "device-1"
        client.refreshToken = "jwt-1"
        json("""{"token":"x"}""")
        client.renewJwt()
        val request = server.takeRequest()
        // authToken goes out as the DeviceToken header, and the language header is added without
        // being set by the test.
        assertEquals("device-1", request.getHeader("DeviceToken"))
        assertEquals("zh-hk", request.getHeader("language"))
        // localhost is not on the allow-list, so the JWT is not sent to it.
        assertNull(request.getHeader("Authorization"))
    }

    @Test
    fun profileFormFieldsFollowTheirType() = runBlocking {
        json("""{"isDataCollected":false,"data":[{"page":1,"fields":[
            {"type":"choice","field_name":"interests","default":["art","music"]},
            {"type":"checkbox","field_name":"news","default":true},
            {"type":"choice","field_name":"sizes","default":null},
            {"type":"unknown","field_name":"x","default":"y"}]}]}""")
        val form = client.dataCollectionConfig().body()!!
        assertEquals("/v1/data-collection-config", server.takeRequest().path)
        val fields = form.data!![0].fields!!
        // The field type picks the subclass: choice gives a list default and checkbox gives a
        // boolean.
        assertEquals(listOf("art", "music"), (fields[0] as ListFormField).defaultValue)
        assertEquals("interests", fields[0].fieldName)
        assertEquals(true, (fields[1] as BooleanFormField).defaultValue)
        // A null default on a choice field becomes an empty list.
        assertEquals(emptyList<String>(), (fields[2] as ListFormField).defaultValue)
        // An unknown type yields a null entry.
        assertNull(fields[3])
    }
}
