/*
 * Each call reads the sheet's current and target values afresh; MimeLixMainFragment wraps it in
 * derivedStateOf, so the result changes whenever either value changes.
 */
package com.pb.editorial.mimelix;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ModalBottomSheetValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * True only when the current value is Expanded or HalfExpanded and, at the same time, the target
 * value is Hidden.
 */
final class BottomSheetHiddenCheck extends Lambda<Boolean> implements Function0<Boolean> {
    final ModalBottomSheetState bottomSheetState;

    @Override
    public final Boolean invoke() {
        boolean z10;
        boolean z11;
        if (this.bottomSheetState.getCurrentValue() != ModalBottomSheetValue.Expanded && this.bottomSheetState.getCurrentValue() != ModalBottomSheetValue.HalfExpanded) {
            z10 = false;
        } else {
            z10 = true;
        }
        if (this.bottomSheetState.getTargetValue() == ModalBottomSheetValue.Hidden) {
            z11 = true;
        } else {
            z11 = false;
        }
        // Example: current HalfExpanded with target Hidden gives true; current Hidden with target
        // Hidden gives false, because the first test needs Expanded or HalfExpanded.
        return Boolean.valueOf(z10 && z11);
    }

    BottomSheetHiddenCheck(ModalBottomSheetState bottomSheetState) {
        // Arity 0 matches invoke, which takes no arguments.
        super(0);
        this.bottomSheetState = bottomSheetState;
    }
}
