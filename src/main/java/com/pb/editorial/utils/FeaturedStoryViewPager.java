package com.pb.editorial.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A view pager whose paging can be disabled.
 */
public final class FeaturedStoryViewPager extends ViewPager {

    /**
     * Used to disable the scrolling motion.
     */
    private boolean pagingEnabled = true;

    public Map<Integer, View> viewCache;

    /**
     * viewCache is created empty for every instance and is never read or written in this class.
     */
    public FeaturedStoryViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.viewCache = new LinkedHashMap<>();
    }

    // Touch events are only handled while the first page is shown.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches go through the pager only on the first page and while paging is enabled;
        // otherwise this returns false, so the pager never takes the gesture from its children.
        if (this.pagingEnabled && getCurrentItem() < 1) {
            return super.onInterceptTouchEvent(event);
        } else return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same rule as interception: on later pages, or with paging off, the pager does not react
        // to the drag.
        if (this.pagingEnabled && getCurrentItem() < 1) {
            return super.onTouchEvent(event);
        } else return false;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        if (this.pagingEnabled) return super.canScroll(v, checkV, dx, x, y);
        else return false;
    }

    /**
     * Sets whether the scrolling function is disabled or enabled.
     * @param enabled whether the scroll is enabled or disabled.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
    }
}
