/*
 * Shows a single-select bottom sheet in a Robolectric FragmentActivity and checks it end to end.
 * The config carries the callback, the title and the items, and newInstance builds the sheet from
 * it. After showing, the test checks the title and the hidden second button. It then lays out the
 * list and clicks the unselected row. The callback must report that row's display text and key,
 * and the selection flags must have moved on the same item objects the config holds.
 */
package shopping

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pb.editorial.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectionBottomSheetTest {

    @Test
    fun aSingleSelectListReportsThePickedOptionAndMovesTheSelection() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the sheet is shown, so its views inflate under the app theme.
        activity.setTheme(R.style.Theme_Editorial)
        val picked = mutableListOf<Pair<String, String>>()
        val config = SelectionBottomSheet.SingleSelectConfig(object : SelectionBottomSheet.SingleSelectItemCallback {
            override fun onItemChecked(display: String, key: String) {
                picked += display to key
            }
        })
        config.title = "Currency"
        config.items = listOf(SelectionBottomSheet.Item("USD", true, "usd"), SelectionBottomSheet.Item("EUR", false, "eur"))

        val sheet = SelectionBottomSheet.newInstance(config)
        sheet.show(activity.supportFragmentManager, "picker")
        // Idling commits the fragment transaction, so the sheet's view exists for requireView.
        shadowOf(Looper.getMainLooper()).idle()

        val root = sheet.requireView()
        assertEquals("Currency", root.findViewById<TextView>(R.id.titleView).text.toString())
        // A single-select list has no second button.
        assertEquals(View.GONE, root.findViewById<View>(R.id.secondaryButton).visibility)
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null. The width is exactly 480 and the height
        // at most 800.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, list.measuredHeight)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(listOf("EUR" to "eur"), picked)
        // The items in the config are updated in place: the first is deselected and the clicked
        // one selected.
        assertEquals(listOf(false, true), config.items.map { it.isSelected })
    }
}
