// Stands in for the Kotlin Android Extensions code generated for layout activity_comments (findViewById per id).
package kotlinx.android.synthetic.main.activity_comments

import android.app.Activity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pb.editorial.R

/**
 * Each read calls findViewById anew, whereas Kotlin Android Extensions cached activity views by
 * default.
 */
val Activity.closeImageView: ImageView get() = findViewById<ImageView>(R.id.closeImageView)
val Activity.webViewView: WebView get() = findViewById<WebView>(R.id.webViewView)
val Activity.webViewContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.webViewContainer)
val Activity.commentsSwipeRefresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.commentsSwipeRefresh)
val Activity.commentsProgressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.commentsProgressBar)
