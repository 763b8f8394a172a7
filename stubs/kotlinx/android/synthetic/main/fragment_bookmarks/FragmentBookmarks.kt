// Stands in for the Kotlin Android Extensions code generated for layout fragment_bookmarks (findViewById on the fragment's view; null without a view, as the plugin gave).
package kotlinx.android.synthetic.main.fragment_bookmarks

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.pb.editorial.R

/**
 * Looks the view up on every read, whereas Kotlin Android Extensions by default cached fragment
 * views until onDestroyView cleared the cache.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.layoutView(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.appBarLayout: AppBarLayout get() = layoutView(R.id.appBarLayout)
val Fragment.backButton: ImageView get() = layoutView(R.id.backButton)
val Fragment.toolbarTitle: TextView get() = layoutView(R.id.toolbarTitle)
val Fragment.swipeRefreshLayout: SwipeRefreshLayout get() = layoutView(R.id.swipeRefreshLayout)
val Fragment.articlesRecyclerView: RecyclerView get() = layoutView(R.id.articlesRecyclerView)
val Fragment.emptyStateLayout: LinearLayout get() = layoutView(R.id.emptyStateLayout)
val Fragment.loginPromptLayout: LinearLayout get() = layoutView(R.id.loginPromptLayout)
val Fragment.loginButton: Button get() = layoutView(R.id.loginButton)
val Fragment.registerButton: Button get() = layoutView(R.id.registerButton)
val Fragment.progressBar: ProgressBar get() = layoutView(R.id.progressBar)
