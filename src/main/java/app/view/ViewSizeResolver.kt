/*
 * Turns a view's width and height into a Size, suspending until layout has produced usable values.
 * awaitSize first tries to resolve both sides at once. If either side is still unknown, it
 * registers a pre-draw listener that retries on each pass, resumes the coroutine once with the
 * first complete Size, and then removes itself. Each side comes from the layout params, or else
 * from the measured size, minus padding when includesPadding is set.
 */
package app.view

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** A helper interface for resolving the size of a [view]. */
interface ViewSizeResolver<T : View> : SizeResolver {

  /** The underlying [T]. */
  val view: T

  /** If true, the [view]'s padding is subtracted from its resolved size. */
  val includesPadding: Boolean

  object ViewSizeResolvers {

    /** Returns the view's size, waiting for the next pre-draw pass if it can't be resolved yet. */
    suspend fun <T : View> awaitSize(resolver: ViewSizeResolver<T>): Size {
      // Fast path: if both sides already resolve, return without suspending or registering any
      // listener.
      resolveSizeNow(resolver)?.let { return it }

      return suspendCancellableCoroutine(fun( continuation: CancellableContinuation<Size>) {
        return continuation.onViewSizeAvailable(resolver)
      })
    }

    private fun <T : View> CancellableContinuation<Size>.onViewSizeAvailable(resolver: ViewSizeResolver<T>) {
      val viewTreeObserver = resolver.view.viewTreeObserver
      val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        // Makes sure resume runs at most once even if onPreDraw fires again, because resuming a
        // continuation twice throws.
        var isResumed = false

        override fun onPreDraw(): Boolean {
          val size = resolveSizeNow(resolver)
          if (size != null) {
            resolver.removeListener(viewTreeObserver, this)
            if (!isResumed) {
              isResumed = true
              resume(size)
            }
          }
          // Returning true lets the current frame draw; the listener only observes and never
          // cancels a pass.
          return true
        }
      }
      viewTreeObserver.addOnPreDrawListener(preDrawListener)

      // On cancellation before a size arrives, detach the listener so later draw passes stop
      // invoking it.
      invokeOnCancellation {
        resolver.removeListener(viewTreeObserver, preDrawListener)
      }
    }

    private inline fun <T : View> resolveSizeNow(resolver: ViewSizeResolver<T>): Size? {
      // Returns null as soon as either side is unresolved, so the caller waits for another
      // pre-draw pass.
      val width = resolver.resolveWidth() ?: return null
      val height = resolver.resolveHeight() ?: return null
      return Size(width, height)
    }

    private inline fun <T : View> ViewSizeResolver<T>.resolveWidth(): Dimension? {
      val params = view.layoutParams
      return resolveDimension(
              layoutParamSize = params?.width ?: -1,
              viewSize = view.width,
              paddingSize = if (includesPadding) view.paddingLeft + view.paddingRight else 0
      )
    }

    private inline fun <T : View> ViewSizeResolver<T>.resolveHeight(): Dimension? {
      val params = view.layoutParams
      return resolveDimension(
              layoutParamSize = params?.height ?: -1,
              viewSize = view.height,
              paddingSize = if (includesPadding) view.paddingTop + view.paddingBottom else 0
      )
    }

    // WRAP_CONTENT (-2) gives an undefined dimension; otherwise the layout size, then the measured size, is used.
    private inline fun <T : View> ViewSizeResolver<T>.resolveDimension(
            layoutParamSize: Int,
            viewSize: Int,
            paddingSize: Int
    ): Dimension? {

      if (layoutParamSize == -2) return Dimension.Undefined
      // For example, a layout width of 300 with 16+16 padding gives Px(268), while MATCH_PARENT
      // (-1) is never positive and falls through.
      if (layoutParamSize - paddingSize > 0) return Dimension.Px(layoutParamSize - paddingSize)
      // Before a layout pass the view's measured size is 0, so this branch fails until the view
      // has been measured.
      if (viewSize - paddingSize > 0) return Dimension.Px(viewSize - paddingSize)

      return null
    }

    private inline fun <T : View> ViewSizeResolver<T>.removeListener(
            viewTreeObserver: ViewTreeObserver,
            preDrawListener: ViewTreeObserver.OnPreDrawListener
    ) {
      // Removing a listener from a dead observer throws, so this falls back to the view's current
      // observer.
      if (viewTreeObserver.isAlive) {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
      } else {
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
      }
    }
  }
}
