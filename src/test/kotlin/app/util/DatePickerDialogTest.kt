/*
 * Checks three things about DatePickerDialog: it opens its month and day pickers on the values it
 * is given, it limits the days to the chosen month, and on confirm it hands month then day to its
 * callback.
 */
package app.util

import android.app.Activity
import android.os.Looper
import android.widget.NumberPicker
import android.widget.TextView
import com.pb.editorial.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatePickerDialogTest {

    @Test
    fun opensOnTheStoredDateAndConfirmsMonthThenDay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var picked: Pair<Int, Int>? = null
        val dialog = DatePickerDialog(activity, 2, 28) { month, day -> picked = month to day }
        dialog.show()
        // Idling the main looper lets the shown dialog finish setting up its views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val month = dialog.findViewById<NumberPicker>(R.id.monthPicker)
        val day = dialog.findViewById<NumberPicker>(R.id.dayPicker)
        assertEquals(2, month.value)
        assertEquals(28, day.value)
        // With month 2 chosen, the day picker stops at 29.
        assertEquals(29, day.maxValue)
        // The label joins the month and day numbers with their units, so month 2 and day 28 read
        // "2month28day".
        assertEquals("2month28day", dialog.findViewById<TextView>(R.id.selectedDateText).text.toString())

        dialog.findViewById<TextView>(R.id.confirmButton).performClick()
        assertEquals(2 to 28, picked)
    }
}
