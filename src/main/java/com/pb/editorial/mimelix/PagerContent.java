/*
 * Composable content placed inside the membership bottom sheet; it embeds the tab pager as an
 * AndroidView that fills the available size. ViewPagerFactory builds the view from the fragment,
 * the observed items, the coroutine scope and the sheet state, and ViewPagerRefresher is the
 * update block that refreshes the existing adapter.
 */
package com.pb.editorial.mimelix;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.config.Navigation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

final class PagerContent extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    final MimeLixMainFragment fragment;
    final State<List<Navigation>> items;
    final CoroutineScope coroutineScope;
    final ModalBottomSheetState bottomSheetState;

    @Override
    public Unit invoke(Composer composer, Integer num) {
        content(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int i10) {
        // When nothing changed and the composer allows skipping, the previous output is reused.
        if ((i10 & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // This trace key matches the one passed to composableLambda in MimeLixMainFragment.
            ComposerKt.traceEventStart(1793356808, i10, -1, "com.pb.editorial.mimelix.MimeLixMainFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (MimeLixMainFragment.kt:99)");
        }
        Modifier modifier = androidx.compose.foundation.layout.SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
        MimeLixMainFragment mimeLixMainFragment = this.fragment;
        State<List<Navigation>> navigationState = this.items;
        // 432 is the changed-flags mask passed with the factory, modifier and update arguments.
        AndroidView_androidKt.AndroidView(new ViewPagerFactory(mimeLixMainFragment, navigationState, this.coroutineScope, this.bottomSheetState), modifier, ViewPagerRefresher.INSTANCE, composer, 432, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    PagerContent(MimeLixMainFragment mimeLixMainFragment, State<? extends List<Navigation>> navigationState, CoroutineScope coroutineScope, ModalBottomSheetState bottomSheetState) {
        // Arity 2 matches invoke's Composer and changed-flags parameters.
        super(2);
        this.fragment = mimeLixMainFragment;
        // The unchecked cast only narrows the wildcard type; the same State object is stored.
        this.items = (State<List<Navigation>>) (State) navigationState;
        this.coroutineScope = coroutineScope;
        this.bottomSheetState = bottomSheetState;
    }
}
