/*
 * Checks the repository's page-analysis fetch against a MockWebServer through Retrofit and Moshi,
 * and the extractor objects that pull single values out of the parsed response. One test checks
 * the request path and every extractor on a full body. The other shows that absent sections give
 * null, or an empty list for categories, instead of an error.
 */
package app.events3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.moshi.Moshi;
import com.welredor.android.event.api.WatsonApi;
import com.welredor.android.event.api.model.WatsonInformation;
import java.util.Arrays;
import java.util.Collections;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class WatsonRepositoryTest {
    private final MockWebServer server = new MockWebServer();

    private WatsonRepository repository() {
        // A fresh Retrofit per call, aimed at the server's root, so the service's relative path is
        // what takeRequest shows.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return new WatsonRepository(retrofit.create(WatsonApi.class));
    }

    @After
    public void stop() throws Exception {
        // Shut down after every test, each of which enqueues exactly one response.
        server.shutdown();
    }

    @Test
    public void pageAnalysisIsFetchedForTheUrlAndGivesThePlaceholderValues() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"language\":\"en\",\"title\":\"Spring looks\","
                + "\"emotion\":{\"document\":{\"emotion\":{\"joy\":0.7}}},\"sentiment\":{\"label\":\"positive\"},"
                + "\"concepts\":[{\"relevance\":0.9,\"text\":\"Fashion\"},{\"relevance\":0.2}],"
                + "\"categories\":[{\"label\":\"/style\"}]}"));

        WatsonInformation info = repository().fetchWatsonInformation("https://mag.example/a").blockingGet();

        // The page URL goes out percent-encoded as a query parameter, with cached=true added.
        assertEquals("/watson?url=https%3A%2F%2Fmag.example%2Fa&cached=true", server.takeRequest().getPath());
        assertEquals("en", WatsonAExtractor.INSTANCE.invoke(info));
        // The emotion extractor reads the nested document emotion object into a map of name to
        // score.
        assertEquals(Collections.singletonMap("joy", 0.7), WatsonEmotionExtractor.INSTANCE.invoke(info));
        assertEquals("positive", WatsonSentimentExtractor.INSTANCE.invoke(info));
        // A concept without text is left out of the list.
        assertEquals(Arrays.asList("Fashion"), WatsonTrListExtractor.INSTANCE.invoke(info));
        assertEquals(Arrays.asList("/style"), WatsonLcListExtractor.INSTANCE.invoke(info));
    }

    @Test
    public void missingSectionsGiveNoValueRatherThanAnError() {
        // The one category has no label, so the label list comes back empty rather than null,
        // while the other extractors give null.
        server.enqueue(new MockResponse().setBody("{\"categories\":[{}]}"));

        WatsonInformation info = repository().fetchWatsonInformation("https://mag.example/b").blockingGet();

        assertNull(WatsonEmotionExtractor.INSTANCE.invoke(info));
        assertNull(WatsonSentimentExtractor.INSTANCE.invoke(info));
        assertNull(WatsonTrListExtractor.INSTANCE.invoke(info));
        assertEquals(Collections.emptyList(), WatsonLcListExtractor.INSTANCE.invoke(info));
    }
}
