/*
 * Builds ArticleActivity for a category feed against a MockWebServer. It checks that the hosted
 * ArticleListFragment requests page one, shows the section title and both stories, and asks for no
 * further page. Before each test the activity and fragment injector interfaces are added to
 * HiltTestApp's list. HiltTestApp's hook is then set to give the activity the shared analytics
 * manager and the fragment a client aimed at the server. After each test the hook goes back to a
 * no-op.
 */
package com.pb.editorial.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsManager;
import app.talnoro.api.TalnoroApiClient;

import com.pb.editorial.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HiltTestApp.class)
public class ArticleActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // HiltTestApp reads this list when it builds an activity or fragment component, so the
        // types must be present before the activity is built. The list is static and shared by all
        // tests, and a type is added only when absent because a proxy cannot list the same
        // interface twice.
        for (Class<?> type : new Class<?>[] {ArticleActivityInjector.class, ArticleListFragmentInjector.class}) {
            if (!HiltTestApp.injectorTypes.contains(type)) {
                HiltTestApp.injectorTypes.add(type);
            }
        }
        // One client serves every fragment built in this test, and all its requests go to the mock
        // server.
        TalnoroApiClient client = new TalnoroApiClient("2.4.3", server.url("/").toString(), null);
        HiltTestApp.injector = target -> {
            if (target instanceof ArticleActivity) {
                ((ArticleActivity) target).loggingManager = AnalyticsManager.INSTANCE;
            } else if (target instanceof ArticleListFragment) {
                ((ArticleListFragment) target).talnoroApiClient = client;
            }
        };
    }

    @After
    public void stopServer() throws Exception {
        // Reset so a later test never injects a client tied to this test's stopped server.
        HiltTestApp.injector = target -> { };
        server.shutdown();
    }

    /**
     * Builds a JSON array of two posts with ids first and first + 1, each titled "Story <id>" and
     * linked under localhost; page(10) gives stories 10 and 11.
     */
    private static String page(int first) {
        return "[{\"id\":" + first + ",\"title\":{\"rendered\":\"Story " + first + "\"},\"link\":\"http://localhost/s" + first + "\"},"
                + "{\"id\":" + (first + 1) + ",\"title\":{\"rendered\":\"Story " + (first + 1) + "\"},\"link\":\"http://localhost/s" + (first + 1) + "\"}]";
    }

    /**
     * Collects the text of every TextView under view, depth-first in child order; other leaf views
     * add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void hostsTheFeedWhichShowsThePageFromTheServer() throws Exception {
        // The response reports one page in total, and the final assertion relies on that.
        server.enqueue(new MockResponse().setBody(page(10)).addHeader("X-WP-TotalPages", "1"));
        String listUrl = server.url("/api/wp/v2/posts?categories=4").toString();
        // The list URL carries no page parameter, and the assertion on the request path expects
        // the fragment to append page=1.
        Intent intent = ArticleActivity.Companion.buildIntent(RuntimeEnvironment.getApplication(), listUrl, "news", "News", "", null, false, null);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.mainContentContainer);
        assertTrue(fragment instanceof ArticleListFragment);

        // The page arrives on the main thread and its articles are bound into the list; the list
        // is scrolled to its end each round, so the last card is laid out too.
        List<String> shown = new ArrayList<>();
        // The loop runs at most 100 rounds and stops as soon as Story 11 has been collected. Each
        // round advances the main looper by 50 ms and then sleeps 20 ms of real time, so that work
        // off the main thread can finish.
        for (int i = 0; i < 100 && !shown.contains("Story 11"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A round's texts are kept only once Story 10 is among them, and otherwise cleared.
            // From then on they accumulate, so Story 10 and Story 11 may be collected in different
            // rounds.
            if (shown.isEmpty() || !shown.contains("Story 10")) {
                shown.clear();
            }
            texts(fragment.requireView(), shown);
        }
        // The request has already arrived by now; its path shows that page=1 was appended after
        // the category query.
        assertEquals("/api/wp/v2/posts?categories=4&page=1", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        // The collected texts are the failure message, so a failing run shows what was on screen.
        assertTrue(shown.toString(), shown.contains("News") && shown.contains("Story 10") && shown.contains("Story 11"));
        // One page in all: the list asks for no other.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }
}
