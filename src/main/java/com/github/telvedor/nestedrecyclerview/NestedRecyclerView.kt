/*
 * A vertical RecyclerView that shares touch handling with a nested-scrolling child, deciding per
 * gesture whether that child or this list keeps the touch stream. onNestedScrollAccepted records
 * the vertical target and resets the flags, and onNestedScroll sets them from how much scroll the
 * child consumed. dispatchTouchEvent reads those flags to decide whether to dispatch a second
 * time, and onStopNestedScroll clears them at the end of the gesture.
 */
package com.github.telvedor.nestedrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView(
	context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {
	/**
	 * Set once the target consumes vertical scroll; after that, onNestedScroll changes nothing
	 * until the next accepted nested scroll.
	 */
	private var nestedScrollStarted = false
	private var nestedScrollTarget: View? = null
	/**
	 * True when the target reported only unconsumed vertical scroll; it makes dispatchTouchEvent
	 * send the event a second time.
	 */
	private var parentInterceptDisallowed = false

	/**
	 * True only during the first dispatch in dispatchTouchEvent, so onInterceptTouchEvent cannot
	 * take the event away from the child during that pass.
	 */
	private var dispatchingTouch = false

	// With an active nested scroll target, the first dispatch runs without interception;
	// the event is dispatched again if it was not handled or the child could not scroll further.
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		val hadTarget = nestedScrollTarget != null
		if (hadTarget) dispatchingTouch = true
		var handled = super.dispatchTouchEvent(ev)
		if (hadTarget) {
			dispatchingTouch = false
			if (!handled || parentInterceptDisallowed) {
				handled = super.dispatchTouchEvent(ev)
			}
		}
		return handled
	}

	override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
		if (dispatchingTouch) return false
		return super.onInterceptTouchEvent(e)
	}

	override fun onNestedScroll(
		target: View,
		dxConsumed: Int,
		dyConsumed: Int,
		dxUnconsumed: Int,
		dyUnconsumed: Int
	) { if (target === nestedScrollTarget && !nestedScrollStarted) {
		// For example, dyConsumed=5 marks the scroll as started, while dyConsumed=0 with
		// dyUnconsumed=12 means the child is at its edge.
		if (dyConsumed != 0) {
			nestedScrollStarted = true
			parentInterceptDisallowed = false
		} else if (dyConsumed == 0 && dyUnconsumed != 0) {
			parentInterceptDisallowed = true
			target.parent?.requestDisallowInterceptTouchEvent(false)
		}
	} }

	override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
		// `and` binds tighter than `!=`, so this masks the vertical bit before comparing.
		val axisVertical = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
		if (axisVertical) {
			nestedScrollTarget = target
			nestedScrollStarted = false
			parentInterceptDisallowed = false
		}
	}

	override fun onStopNestedScroll(child: View) {
		nestedScrollTarget = null
		nestedScrollStarted = false
		parentInterceptDisallowed = false
	}

	override fun getNestedScrollAxes() = ViewCompat.SCROLL_AXIS_VERTICAL

	override fun onStartNestedScroll(child: View, target: View, axes: Int) = axes and ViewCompat.SCROLL_AXIS_VERTICAL !=
		0

	/**
	 * Returns false, so flings are never consumed here.
	 */
	override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean) = false

	override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float) = false

	/**
	 * Consumes nothing before the child, so the child always scrolls first.
	 */
	override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) = Unit

	companion object
}
