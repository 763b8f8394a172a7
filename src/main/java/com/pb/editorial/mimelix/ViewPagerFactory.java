/*
 * Creates the classic view behind the pager's AndroidView. It inflates the main layout, builds a
 * TabPagerAdapter over the current navigation list with the fragment's child fragment manager, and
 * stores it on the fragment. It then attaches the adapter to the ViewPager, links the TabLayout,
 * and wires the membership button. The button toggles the shared bottom sheet in the composition
 * scope and logs a membership screen view.
 */
package com.pb.editorial.mimelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.State;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import analytics.ScreenViewParams;

import app.config.Navigation;

import app.membership2.MembershipPopupDialogKt;

import com.google.android.material.tabs.TabLayout;

import com.pb.editorial.ResourceIds;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

final class ViewPagerFactory extends Lambda<View> implements Function1<Context, View> {
    final MimeLixMainFragment fragment;
    final State<List<Navigation>> items;
    final CoroutineScope coroutineScope;
    final ModalBottomSheetState bottomSheetState;

    /**
     * The sheet toggle goes first, then the event is logged; getLoggingManager throws if the
     * fragment's field is still null.
     */
    private static final void onMembershipClick(CoroutineScope coroutineScope, ModalBottomSheetState bottomSheetState, MimeLixMainFragment mimeLixMainFragment, View view) {
        Intrinsics.checkNotNullParameter(coroutineScope, "$coroutineScope");
        Intrinsics.checkNotNullParameter(bottomSheetState, "$bottomSheetState");
        Intrinsics.checkNotNullParameter(mimeLixMainFragment, "this$0");
        MembershipPopupDialogKt.openOrClose(coroutineScope, bottomSheetState);
        mimeLixMainFragment.getLoggingManager().logEcommerceEvent(new ScreenViewParams("membership_card", "talnoro_circle", null, null));
    }

    @Override
    public final View invoke(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MimeLixMainFragment.TabPagerAdapter adapter = null;
        // Inflated with no parent and not attached; the AndroidView adds it to the hierarchy.
        View view = LayoutInflater.from(context).inflate(com.pb.editorial.R.layout.fragment_mimelix_main, (ViewGroup) null, false);
        // With the child fragment manager, the tab pages belong to this fragment.
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        List<Navigation> navigationList = this.items.getValue();
        // Throws if the LiveData has not emitted yet, since the observed state starts as null.
        Intrinsics.checkNotNull(navigationList);
        // The adapter keeps this list for its lifetime and is also stored on the fragment.
        MimeLixMainFragment.access$setViewPagerAdapter$p(this.fragment, this.fragment.new TabPagerAdapter(childFragmentManager, navigationList));
        ViewPager pager = (ViewPager) view.findViewById(ResourceIds.viewPager);
        MimeLixMainFragment.TabPagerAdapter viewPagerAdapter = MimeLixMainFragment.access$getViewPagerAdapter$p(this.fragment);
        // The field was set just above, so this branch only enforces the uninitialized-property
        // contract.
        if (viewPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
        } else {
            adapter = viewPagerAdapter;
        }
        // The adapter must be set before setupWithViewPager below, so the tabs are built from the
        // adapter's titles.
        pager.setAdapter(adapter);
        ((TabLayout) view.findViewById(ResourceIds.tabLayout)).setupWithViewPager((ViewPager) view.findViewById(ResourceIds.viewPager));
        ((AppCompatImageView) view.findViewById(ResourceIds.membershipButton)).setOnClickListener(
                it -> onMembershipClick(this.coroutineScope, this.bottomSheetState, this.fragment, it));
        // Returned to AndroidView, which keeps this view; the factory's work is not repeated on
        // recomposition.
        return view;
    }

    ViewPagerFactory(MimeLixMainFragment mimeLixMainFragment, State<? extends List<Navigation>> navigationState, CoroutineScope coroutineScope, ModalBottomSheetState bottomSheetState) {
        super(1);
        this.fragment = mimeLixMainFragment;
        this.items = (State<List<Navigation>>) (State) navigationState;
        this.coroutineScope = coroutineScope;
        this.bottomSheetState = bottomSheetState;
    }
}
