/*
 * Plays HTML video full screen inside a WebView. `onShowCustomView` hides the WebView and moves
 * the browser's FrameLayout into `videoContainer`. When playback ends, `onHideCustomView` reverses
 * this. The end is detected by listeners on a native VideoView when one has focus, or otherwise by
 * a script that calls back through the JavaScript bridge registered in init. `isFullscreen` keeps
 * show and hide paired. An optional listener is told each time the custom view is shown or hidden.
 */
package app.video

import android.media.MediaPlayer
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.VideoView

/**
 * Supports video element in webview clients
 */
class VideoSupportedWebChromeClient(
    private val webView: WebView,
    private val videoContainer: ViewGroup,
    private val loadingView: View?
) : WebChromeClient() {

    private var customViewListener: CustomViewListener? = null
    private var customViewCallback: CustomViewCallback? = null
    private var isFullscreen = false

    /**
     * Hides the spinner shown by `getVideoLoadingProgressView` once the media is ready.
     */
    private val onVideoPrepared: (MediaPlayer) -> Unit = { mp ->
        Log.d(TAG, "onPrepared")
        loadingView?.visibility = View.GONE
    }

    private val onVideoCompleted: (MediaPlayer) -> Unit = { mp ->
        Log.d(TAG, "onCompleted")
        this.onHideCustomView()
    }

    /**
     * Returning false makes MediaPlayer invoke the completion listener afterwards, so an error
     * also leaves full screen.
     */
    private val onVideoError: (MediaPlayer, what: Int, extra: Int) -> Boolean = { mp, what, extra ->
        Log.d(TAG, "onError")
        false
    }


    /**
     * The injected end-of-video script needs JavaScript, and it reaches this client through the
     * bridge name registered here.
     */
    init {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(VideoPlayerJsBridge(), KEY_JS_BRIDGE)
    }

    interface CustomViewListener {
        fun onCustomViewToggled(isShown: Boolean)
    }

    companion object {
        const val TAG = "VideoSupportedWCClient"

        const val KEY_JS_BRIDGE = "VideoPlayerCallback"

        // for JS
        const val METHOD_ON_PLAYBACK_COMPLETED = "onVideoPlaybackCompleted"
    }

    /**
     * Falls back to the default progress view when no loading view was supplied.
     */
    override fun getVideoLoadingProgressView(): View? = loadingView?.apply {
        visibility = View.VISIBLE
    } ?: super.getVideoLoadingProgressView()

    /**
     * Removes a previously added full screen custom view
     */
    override fun onHideCustomView() {
        // This guard makes repeated hide calls harmless, for example from both a completion
        // listener and the bridge.
        if (isFullscreen) {
            videoContainer.visibility = View.GONE
            videoContainer.removeAllViews()
            webView.visibility = View.VISIBLE

            isFullscreen = false

            // The callback is notified only when its class name contains ".chromium.".
            customViewCallback?.apply {
                // only Chromium's callback gets notified
                if (javaClass.name.contains(".chromium.", ignoreCase = false)) {
                    onCustomViewHidden()
                }
            }

            customViewListener?.onCustomViewToggled(false)
        }
    }

    /**
     * Present the html video tag as a full screen
     */
    override fun onShowCustomView(view: View?, requestedOrientation: Int, callback: CustomViewCallback?) {
        Log.d(TAG, "onShowCustomView")

        // The requested orientation is ignored, and both overloads share one path.
        onShowCustomView(view, callback)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        Log.d(TAG, "onShowCustomView")

        // Views that are not FrameLayouts are ignored and leave the state unchanged.
        when (view) {
            is FrameLayout -> {
                // The focused child is read before the view is re-parented into the container.
                val focusedChild = view.focusedChild
                customViewCallback = callback

                isFullscreen = true

                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.CENTER
                }

                // change layout
                webView.visibility = View.GONE
                videoContainer.visibility = View.VISIBLE
                videoContainer.addView(view, layoutParams)

                // A native VideoView reports completion directly. Otherwise the page's first video
                // element is watched instead.
                if (focusedChild is VideoView) {
                    // attach events
                    focusedChild.setOnPreparedListener(onVideoPrepared)
                    focusedChild.setOnCompletionListener(onVideoCompleted)
                    focusedChild.setOnErrorListener(onVideoError)
                }
                else {
                    // Attaches an 'ended' listener to the first video tag that calls the bridge
                    // method. The script does nothing if the page has no video tag.
                    webView.evaluateJavascript("""
                    var videoNode = document.getElementsByTagName('video')[0];
                    if (videoNode != undefined) {
                        videoNode.addEventListener('ended', function() {
                            $KEY_JS_BRIDGE.$METHOD_ON_PLAYBACK_COMPLETED();
                        });
                    }
""" ) {
                        onScriptResult(it)
                    }
                }

                customViewListener?.onCustomViewToggled(true)
            }
        }
    }

    /**
     * The script's return value is not used.
     */
    private fun onScriptResult(result: String) {
    }

    fun setCustomViewListener(customViewListener: CustomViewListener) {
        this.customViewListener = customViewListener
    }


    /**
     * Methods marked with JavascriptInterface run on a WebView background thread, so the UI work
     * is posted to the view's thread.
     */
    protected inner class VideoPlayerJsBridge {
        @JavascriptInterface
        fun onVideoPlaybackCompleted() {
            webView.post { this@VideoSupportedWebChromeClient.onHideCustomView() }
        }
    }
}
