package app.video

import android.view.ViewGroup

/**
 * A screen that can show an article's video full screen: it switches its own full-screen mode and
 * gives the container the video view goes into.
 */
interface VideoFullscreenHandler {
    fun setFullscreen(fullscreen: Boolean)

    fun getVideoContainer(): ViewGroup
}
