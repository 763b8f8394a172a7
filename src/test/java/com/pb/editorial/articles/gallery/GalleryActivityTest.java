package com.pb.editorial.articles.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pb.editorial.R;
import com.pb.editorial.articles.HiltTestApp;
import com.quarelix.android.talnoro.articles.responses.models.CaptionLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = HiltTestApp.class)
public class GalleryActivityTest {

    @org.junit.Before
    public void componentInjectsGallery() {
        if (!HiltTestApp.injectorTypes.contains(GalleryActivityInjector.class)) {
            HiltTestApp.injectorTypes.add(GalleryActivityInjector.class);
        }
    }

    private static Intent galleryIntent(int start) {
        ArrayList<CaptionLink> entries = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < 3; i++) {
            entries.add(gson.fromJson("{\"caption\":\"<b>Photo " + i + "</b>\",\"href\":\"http://localhost/p" + i + ".jpg\"}", CaptionLink.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        intent.putExtra(GalleryActivity.Companion.getGALLERY_EXTRA_KEY(), entries);
        intent.putExtra(GalleryActivity.Companion.getCURRENT_INDEX_EXTRA_KEY(), start);
        return intent;
    }

    @Test
    public void opensAtTheGivenPhotoAndPagesToTheNext() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, galleryIntent(1)).setup().get();
        RecyclerView pager = activity.findViewById(R.id.galleryRecyclerView);
        TextView caption = activity.findViewById(R.id.captionText);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals("Photo 1", caption.getText().toString());

        pager.smoothScrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("Photo 2", caption.getText().toString());
    }

    @Test
    public void startIndexPastTheListLeavesTheCaptionEmpty() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, galleryIntent(5)).setup().get();
        TextView caption = activity.findViewById(R.id.captionText);
        assertEquals("", caption.getText().toString());
    }
}
