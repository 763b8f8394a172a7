/*
 * Narrows Play Core's StateUpdatedListener to InstallState updates and adds no methods.
 */
package yd;

import com.google.android.play.core.install.InstallState;

public interface InstallStateListener extends com.google.android.play.core.listener.StateUpdatedListener<InstallState> {
}
