/*
 * AndroidView update block, shared as a single stateless instance, that finds the ViewPager in the
 * given view and tells its adapter to refresh.
 */
package com.pb.editorial.mimelix;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pb.editorial.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ViewPagerRefresher extends Lambda<Unit> implements Function1<View, Unit> {
    public static final ViewPagerRefresher INSTANCE = new ViewPagerRefresher();

    ViewPagerRefresher() {
        super(1);
    }

    @Override
    public Unit invoke(View view) {
        refreshPages(view);
        return Unit.INSTANCE;
    }

    public final void refreshPages(View it) {
        PagerAdapter adapter = ((ViewPager) it.findViewById(ResourceIds.viewPager)).getAdapter();
        // A pager without an adapter is left alone; otherwise the pager re-reads the adapter's
        // count and pages.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
