/*
 * Holds an Activity and the orientation it had before a change; dispose writes that orientation
 * back, which undoes the lock.
 */
package app.util;

import android.app.Activity;

import f1.DisposableEffectResult;

public final class RestoreOrientationDisposable implements DisposableEffectResult {
    final Activity activity;
    final int requestedOrientation;

    public RestoreOrientationDisposable(Activity activity, int requestedOrientation) {
        this.activity = activity;
        this.requestedOrientation = requestedOrientation;
    }

    @Override // f1.DisposableEffectResult
    public void dispose() {
        this.activity.setRequestedOrientation(this.requestedOrientation);
    }
}
