/*
 * Shows a month picker and a day picker with a text line echoing the picked date. The day range
 * follows the month through daysInMonth, and the listeners wired in onCreate refresh that text and
 * range as the pickers move. Confirm hands the picked month and day to the callback through t0 and
 * then dismisses; cancel dismisses without calling it.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pb.editorial.R;
import com.pb.editorial.ResourceIds;

import dm.p_2;

import kotlin.Unit;

public final class DatePickerDialog extends Dialog {
    private final int initialMonth;
    private final int initialDay;
    /**
     * Receives the picked month and day on confirm only.
     */
    private final p_2<Integer, Integer, Unit> callback;

    public DatePickerDialog(Context context, int initialMonth, int initialDay, p_2<? super Integer, ? super Integer, Unit> callback) {
        super(context);
        this.initialMonth = initialMonth;
        this.initialDay = initialDay;
        // The cast only narrows the wildcard type; the same object is stored.
        this.callback = (p_2<Integer, Integer, Unit>) callback;
    }

    private final int daysInMonth(int month) {
        int days;
        // No year is picked, so February always allows 29 days; month 4 gives 30 and month 12
        // gives 31, and values outside 1 to 12 also fall to 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                days = 29;
                break;
            default:
                days = 30;
        }

        return days;
    }

    private final String formatSelectedDate() {
        int month = ((NumberPicker) this.findViewById(ResourceIds.monthPicker)).getValue();
        String monthSuffix = this.getContext().getResources().getString(R.string.date_picker_month);
        int day = ((NumberPicker) this.findViewById(ResourceIds.dayPicker)).getValue();
        String daySuffix = this.getContext().getResources().getString(R.string.date_picker_day);
        // Reads both pickers live; for example, month 3 and day 15 give 3, the month suffix
        // string, 15, and then the day suffix string.
        return month + monthSuffix + day + daySuffix;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, so every findViewById below depends on it. Each
        // range is set before its value because NumberPicker clamps values to its range. The day
        // maximum comes from the month picker's clamped value, and setting initialDay earlier
        // would clamp it against the old range.
        this.setContentView(R.layout.custom_date_picker);
        ((NumberPicker) this.findViewById(ResourceIds.monthPicker)).setMinValue(1);
        ((NumberPicker) this.findViewById(ResourceIds.monthPicker)).setMaxValue(12);
        ((NumberPicker) this.findViewById(ResourceIds.monthPicker)).setValue(this.initialMonth);
        ((NumberPicker) this.findViewById(ResourceIds.dayPicker)).setMinValue(1);
        ((NumberPicker) this.findViewById(ResourceIds.dayPicker)).setMaxValue(this.daysInMonth(((NumberPicker) this.findViewById(ResourceIds.monthPicker)).getValue()));
        ((NumberPicker) this.findViewById(ResourceIds.dayPicker)).setValue(this.initialDay);
        ((TextView) this.findViewById(ResourceIds.selectedDateText)).setText(this.formatSelectedDate());
        ((NumberPicker) this.findViewById(ResourceIds.monthPicker)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            onMonthChanged(this, picker, oldVal, newVal);
        });
        ((NumberPicker) this.findViewById(ResourceIds.dayPicker)).setOnValueChangedListener((picker, oldVal, newVal) -> {
            onDayChanged(this, picker, oldVal, newVal);
        });
        ((TextView) this.findViewById(ResourceIds.confirmButton)).setOnClickListener((v) -> {
            onConfirmClicked(this, v);
        });
        ((TextView) this.findViewById(ResourceIds.cancelButton)).setOnClickListener((v) -> {
            onCancelClicked(this, v);
        });
    }

    // A new month changes how many days can be picked.
    private static final void onMonthChanged(DatePickerDialog dialog, NumberPicker picker, int oldVal, int newVal) {
        // Equal old and new values need no redraw.
        if (oldVal != newVal) {
            ((TextView) dialog.findViewById(ResourceIds.selectedDateText)).setText(dialog.formatSelectedDate());
            ((NumberPicker) dialog.findViewById(ResourceIds.dayPicker)).setMaxValue(dialog.daysInMonth(((NumberPicker) dialog.findViewById(ResourceIds.monthPicker)).getValue()));
        }

    }

    private static final void onDayChanged(DatePickerDialog dialog, NumberPicker picker, int oldVal, int newVal) {
        if (oldVal != newVal) {
            ((TextView) dialog.findViewById(ResourceIds.selectedDateText)).setText(dialog.formatSelectedDate());
        }

    }

    private static final void onConfirmClicked(DatePickerDialog dialog, View it) {
        // Values are read at click time, so they match what the pickers show.
        dialog.callback.t0(((NumberPicker) dialog.findViewById(ResourceIds.monthPicker)).getValue(), ((NumberPicker) dialog.findViewById(ResourceIds.dayPicker)).getValue());
        dialog.dismiss();
    }

    private static final void onCancelClicked(DatePickerDialog dialog, View it) {
        dialog.dismiss();
    }

}
