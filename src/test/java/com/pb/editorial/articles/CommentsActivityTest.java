package com.pb.editorial.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;


import com.pb.editorial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = HiltTestApp.class)
public class CommentsActivityTest {

    @Test
    public void loadsTheCommentsPageForTheArticleAgainstTheBaseUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class);
        intent.putExtra("com.talnoro.article.url", "https://site.example/a?b=1&c=2");
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webViewView);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("https://site.example/", page.baseUrl);
        assertTrue(page.data, page.data.contains("https://site.example/a?b=1&amp;c=2"));
        assertTrue(page.data.contains(activity.getString(R.string.facebook_app_id)));
        assertTrue(!page.data.contains("{fb.commentUrl}"));

        activity.findViewById(R.id.closeImageView).performClick();
        assertTrue(activity.isFinishing());
    }
}
