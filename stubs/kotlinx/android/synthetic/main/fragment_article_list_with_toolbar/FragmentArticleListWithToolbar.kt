// Stands in for the Kotlin Android Extensions code generated for layout fragment_article_list_with_toolbar (findViewById on the fragment's view; null without a view, as the plugin gave).
package kotlinx.android.synthetic.main.fragment_article_list_with_toolbar

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pb.editorial.R

// The plugin's properties had platform types: the value is null when the fragment has no view or
// the layout lacks the id, and only a use without ?. fails.
@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.layoutView(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.toolbar: Toolbar get() = layoutView(R.id.toolbar)
val Fragment.toolbarTitle: TextView get() = layoutView(R.id.toolbarTitle)
val Fragment.refreshArticles: SwipeRefreshLayout get() = layoutView(R.id.refreshArticles)
val Fragment.recyclerView: RecyclerView get() = layoutView(R.id.recyclerView)
val Fragment.errorStateWidgetLayout: LinearLayout get() = layoutView(R.id.errorStateWidgetLayout)
val Fragment.errorStateRetry: Button get() = layoutView(R.id.errorStateRetry)
val Fragment.progressBar: ProgressBar get() = layoutView(R.id.progressBar)
