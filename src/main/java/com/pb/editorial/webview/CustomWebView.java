/*
 * Lets a WebView share vertical drags with a nested scrolling parent and tells a
 * FeaturedStoryFragment when to go fullscreen. onTouchEvent starts a nested scroll on ACTION_DOWN,
 * offers each move to the parent before and after the view's own scroll through the dispatch
 * methods, which forward to a NestedScrollingChildHelper, and stops it when the gesture ends. An
 * overscroll asks the fragment for fullscreen, and each new touch leaves it. lastMotionX,
 * lastMotionY and nestedScrollOffset carry the gesture state from one event to the next.
 */
package com.pb.editorial.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import featured.FeaturedStoryFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a custom WebView extension used to enable nested scrolling within another scroll view.
 */
public final class CustomWebView extends WebView implements NestedScrollingChild {

    /**
     * The fragment notified when the page enters or leaves fullscreen.
     */
    private FeaturedStoryFragment webViewFragment;

    /**
     * Held only through the get and set pair further down; no other code here reads it.
     */
    private CustomWebView webView;

    private String image;

    /**
     * Helper that dispatches nested scrolling to the parent.
     */
    private NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);

    /* The scroll offset of the current view. */
    private final int[] scrollOffset = new int[2];

    /* Consumed nested scrolls. */
    private final int[] nestedScrollConsumed = new int[2];

    /**
     * Raw touch position from the previous event, used to turn each ACTION_MOVE into a delta.
     */
    private int lastMotionY;
    private int lastMotionX;

    /**
     * Accumulated vertical offset applied by nested scrolling.
     */
    private int nestedScrollOffset;

    public Map<Integer, View> viewCache;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Switches the fragment to fullscreen when the content is over-scrolled.
     */
    @Override
    protected void onOverScrolled(int newScrollX, int newScrollY, boolean clampedX, boolean clampedY) {
        // Runs on every overscroll, before the superclass handles it; since each ACTION_DOWN turns
        // fullscreen off again, fullscreen lasts until the next touch.
        if (this.webViewFragment != null) this.webViewFragment.setFullscreen(true);
        super.onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);
    }

    /**
     * Handles touch events and dispatches vertical drags to a nested scrolling parent.
     *
     * @param ev The MotionEvent object containing full information about the event.
     * @return The result of handling the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        {

            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && this.webViewFragment != null)
                this.webViewFragment.setFullscreen(false);

            int y;

            // Copy taken before the offset shift below, so the ACTION_MOVE branch starts from the
            // unshifted coordinates and shifts only by this event's parent offsets.
            MotionEvent trackedEvent = MotionEvent.obtain(ev);

            final int action = ev.getActionMasked();

            // A new gesture starts with no accumulated parent offset.
            if (action == MotionEvent.ACTION_DOWN) this.nestedScrollOffset = 0;

            // Read before the shift so deltas and lastMotion values use the raw position.
            y = (int) ev.getY();
            int x = (int) ev.getX();

            // Every event handed to the superclass outside ACTION_MOVE carries the offset
            // collected so far in this gesture.
            ev.offsetLocation(0, this.nestedScrollOffset);

            switch (action) {

                case MotionEvent.ACTION_DOWN:

                    this.lastMotionX = x;
                    this.lastMotionY = y;

                    startNestedScroll(View.SCROLL_AXIS_VERTICAL);

                    return super.onTouchEvent(ev);

                case MotionEvent.ACTION_MOVE:

                    // Positive deltaY means the finger moved up: lastMotionY 500 and y 470 give
                    // deltaY 30.
                    int deltaX = lastMotionX - x;
                    int deltaY = lastMotionY - y;

                    // The parent is kept from intercepting only for mostly vertical drags on
                    // content that can scroll in at least one direction.
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        if (canScrollVertically(1) || canScrollVertically(-1))
                            requestDisallowInterceptTouchEvent(true);
                    }

                    // Let the nested scrolling parent consume part of the scroll first.
                    if (dispatchNestedPreScroll(0, deltaY, this.nestedScrollConsumed, scrollOffset)) {
                        // The parent's share comes off first: deltaY 30 with 10 consumed leaves 20
                        // for this view.
                        deltaY -= nestedScrollConsumed[1];
                        trackedEvent.offsetLocation(0, scrollOffset[1]);
                        this.nestedScrollOffset += scrollOffset[1];
                    }

                    // The parent's shift is subtracted so the next delta is measured in the moved
                    // coordinates.
                    lastMotionY = y - scrollOffset[1];

                    // Dispatch the rest of the scroll event to the parent.
                    int oldScrollY = getScrollY();
                    // Scrolling is clamped at the top only: oldScrollY 0 and deltaY -20 give
                    // dyConsumed 0 and dyUnconsumed -20 for the parent, while oldScrollY 100 and
                    // deltaY 20 count all 20 as consumed.
                    int newScrollY = Math.max(0, oldScrollY + deltaY);
                    int dyConsumed = newScrollY - oldScrollY;
                    int dyUnconsumed = deltaY - dyConsumed;

                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                        this.lastMotionY -= scrollOffset[1];
                        trackedEvent.offsetLocation(0, scrollOffset[1]);
                        this.nestedScrollOffset += scrollOffset[1];
                    }

                    // The superclass sees the copy adjusted by the parent offsets, and the copy is
                    // recycled once it has been handled.
                    boolean result = super.onTouchEvent(trackedEvent);
                    trackedEvent.recycle();

                    return result;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                // A second pointer ends the nested scroll just like lifting or cancelling, and the
                // parent may intercept again.
                case MotionEvent.ACTION_POINTER_DOWN:

                    stopNestedScroll();
                    requestDisallowInterceptTouchEvent(false);

                    return super.onTouchEvent(ev);
            }

            return super.onTouchEvent(ev);

        }
    }

    /*
      Nested scrolling is delegated to the child helper.
     */

    @Override
    public boolean dispatchNestedFling(float v, float v1, boolean b) {
        return childHelper.dispatchNestedFling(v, v1, b);
    }

    @Override
    public boolean dispatchNestedPreFling(float v, float v1) {
        return childHelper.dispatchNestedPreFling(v, v1);
    }

    @Override
    public boolean dispatchNestedPreScroll(int i, int i1, int[] ints, int[] ints1) {
        return childHelper.dispatchNestedPreScroll(i, i1, ints, ints1);
    }

    @Override
    public boolean dispatchNestedScroll(int i, int i1, int i2, int i3, int[] ints) {
        return childHelper.dispatchNestedScroll(i, i1, i2, i3, ints);
    }

    public String getImage() {
        return image;
    }

    public CustomWebView getWebView$popbee_2_5_5_336_popbeeRelease() {
        return webView;
    }

    public FeaturedStoryFragment getWebViewFragment$popbee_2_5_5_336_popbeeRelease() {
        return webViewFragment;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    public void setFragment(FeaturedStoryFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    /**
     * NestedScrollingChildHelper starts disabled, so start and dispatch calls have no effect until
     * this is called with true.
     */
    @Override
    public void setNestedScrollingEnabled(boolean b) {
        childHelper.setNestedScrollingEnabled(b);
    }

    public void setWebView$popbee_2_5_5_336_popbeeRelease(CustomWebView customWebView) {
        this.webView = customWebView;
    }

    /**
     * Writes the same field as setFragment.
     */
    public void setWebViewFragment$popbee_2_5_5_336_popbeeRelease(FeaturedStoryFragment featuredStoryFragment) {
        this.webViewFragment = featuredStoryFragment;
    }

    @Override
    public boolean startNestedScroll(int i) {
        return childHelper.startNestedScroll(i);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
