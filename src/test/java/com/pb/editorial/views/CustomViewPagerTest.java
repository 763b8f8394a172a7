/*
 * Checks that a CustomViewPager with paging turned off neither intercepts nor consumes a
 * touch-down, and that it stays on its first page. Its three-page adapter makes each page a bare
 * view added to the container. The pager is laid out at 400 by 800 pixels, so the touch at x 300,
 * y 100 falls inside it.
 */
package com.pb.editorial.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

    @Test
    public void pagingOffLeavesTouchesToChildrenAndKeepsThePage() {
        CustomViewPager pager = new CustomViewPager(RuntimeEnvironment.getApplication(), null);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        pager.layout(0, 0, 400, 800);
        pager.setPagingEnabled(false);
        long now = SystemClock.uptimeMillis();
        // A single down event with no meta state; the same event goes to both touch handlers.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0);
        // false here leaves the event to the pager's children.
        assertFalse(pager.onInterceptTouchEvent(down));
        // false here means the pager itself does not handle the event either.
        assertFalse(pager.onTouchEvent(down));
        // Still page 0, so the touch did not move the pager.
        assertEquals(0, pager.getCurrentItem());
    }
}
