package com.pb.editorial.views;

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
public final class CustomViewPager extends ViewPager {

    /**
     * Used to disable the scrolling motion.
     */
    private boolean pagingEnabled = true;

    public Map<Integer, View> viewCache;

    public CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging disabled, the base pager never sees the event, and false leaves the touch to
        // children.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, false is returned and the pager never moves.
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    /**
     * Determines if the view pager is enabled for scrolling.
     * @return whether scrolling is enabled.
     */
    public boolean getPagingEnabled() {
        return pagingEnabled;
    }

    /**
     * Sets whether the scrolling function is disabled or enabled.
     * @param enabled whether the scroll is enabled or disabled.
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
