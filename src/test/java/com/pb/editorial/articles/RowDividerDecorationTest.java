/*
 * Checks which rows RowDividerDecoration draws a divider under, using five rows of 10 pixels in a
 * list of 100 by 1000 pixels. The divider drawable does not paint; it records the top of its
 * bounds each time it is drawn. The recorded tops therefore show both which rows got a divider and
 * where each one sits.
 */
package com.pb.editorial.articles;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class RowDividerDecorationTest {

    @Test
    public void dividersSkipTheFirstTwoRowsAndTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // With a fixed height of 10, row n spans from 10n to 10n + 10.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(100, 1000));
        // Measured and laid out by hand so that all five children already sit at their final
        // positions when onDraw reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);

        List<Integer> tops = new ArrayList<>();
        ColorDrawable divider = new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                tops.add(getBounds().top);
            }

            @Override
            public int getIntrinsicHeight() {
                // Gives the divider a height of 2; the test checks only tops, so the bottom edge
                // does not matter here.
                return 2;
            }
        };
        // onDraw is called directly with a bare Canvas; nothing is painted and only the draw calls
        // are recorded.
        new RowDividerDecoration(divider).onDraw(new Canvas(), list, new RecyclerView.State());

        // rows 2 and 3 of 0..4 get a divider at their bottom edge
        List<Integer> expected = new ArrayList<>();
        // Row 2 spans 20 to 30 and row 3 spans 30 to 40, so their bottoms give the tops 30 and 40;
        // rows 0, 1 and 4 add nothing.
        expected.add(30);
        expected.add(40);
        assertEquals(expected, tops);
    }
}
