package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.talnoro.api.TalnoroApiClient;
import bookmarks.BookmarkPage;
import com.quarelix.android.talnoro.addon.requests.models.BookmarkQuery;
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest;
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder;
import com.quarelix.android.talnoro.addon.responses.models.AuthService;
import com.quarelix.android.talnoro.addon.responses.models.LoginResponse;
import com.quarelix.android.talnoro.articles.responses.models.PostList;
import config.MobileConfig;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private StubServer stub;
    private HttpUrl url;
    private final ProxySelector originalProxySelector = ProxySelector.getDefault();

    @Before
    public void setUp() throws IOException {
        stub = new StubServer();
        url = stub.start(0);
    }

    @After
    public void tearDown() throws IOException {
        ProxySelector.setDefault(originalProxySelector);
        stub.stop();
    }

    /** A suspending client call, given its continuation. */
    private interface Suspended<T> {
        Object call(Continuation<? super Response<T>> continuation);
    }

    @SuppressWarnings("unchecked")
    private static <T> Response<T> await(Suspended<T> call) throws InterruptedException {
        return (Response<T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.call((Continuation<? super Response<T>>) c));
    }

    @Test
    public void contentClientReadsConfigArticlePageAndSearch() throws Exception {
        TalnoroApiClient client = new TalnoroApiClient("2.4.3", url.toString(), null);

        MobileConfig config = StubServerTest.<MobileConfig>await(c -> client.getMobileConfig(c)).body();
        String latest = config.getEndpoints().get("latest").getUrl();

        // 7 stored articles, 3 a page (the config's latest feed), newest first: page 2 is 104, 105, 106.
        Response<PostList> page = StubServerTest.<PostList>await(c -> client.getPostsWithUrl(latest, 2, c));
        assertEquals("3", page.headers().get("X-WP-TotalPages"));
        assertEquals(104L, page.body().get(0).getId());
        assertEquals(106L, page.body().get(2).getId());

        AtomicReference<PostList> found = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        client.fetchPostsBySearch("noodle", 1, new Callback<PostList>() {
            @Override public void onResponse(Call<PostList> call, Response<PostList> response) {
                found.set(response.body());
                done.countDown();
            }

            @Override public void onFailure(Call<PostList> call, Throwable t) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(2, found.get().size());
        assertEquals(101L, found.get().get(0).getId());
        assertEquals(104L, found.get().get(1).getId());
    }

    /**
     * The client sends the JWT only to its known hosts, so it reaches the stub at one of them
     * through the JVM's proxy setting, the way the app can be pointed at this machine.
     */
    @Test
    public void loginThenBookmarkAddAndList() throws Exception {
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(url.host(), url.port())));
            }

            @Override public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        TalnoroApiClient client = new TalnoroApiClient("2.4.3", "http://api.talnoro.com/", null);

        AuthRequestBuilder credential = new AuthRequestBuilder(AuthService.Email).setEmail("amy@mail.example").setPassword("wrong");
        Response<LoginResponse> refused = StubServerTest.<LoginResponse>await(c -> client.loginWithCredential(credential, c));
        assertEquals(401, refused.code());

        credential.setPassword("amy-pass-1");
        LoginResponse login = StubServerTest.<LoginResponse>await(c -> client.loginWithCredential(credential, c)).body();
        assertEquals("Amy Chan", login.getUser().getDisplayName());
        client.setRefreshToken(login.getJwtToken());

        Response<ResponseBody> added = StubServerTest.<ResponseBody>await(c -> client.addBookmark(new PageIdRequest().setPageId("103"), c));
        assertTrue(added.isSuccessful());
        BookmarkPage list = StubServerTest.<BookmarkPage>await(c -> client.getBookmarks(new BookmarkQuery(), c)).body();
        assertEquals(1, list.bookmarks().size());
        assertEquals(103L, list.bookmarks().get(0).getId());

        // Without the token the bookmarks are not served.
        client.setRefreshToken("");
        assertFalse(StubServerTest.<BookmarkPage>await(c -> client.getBookmarks(new BookmarkQuery(), c)).isSuccessful());
    }
}
