// Stand-in for the Facebook Login SDK's LoginManager: no Facebook app or page here, so a log-in request reports a cancel to the registered callback.
package com.facebook.login;

import androidx.fragment.app.Fragment;

import java.util.Collection;

public final class LoginManager {
    public interface Callback {
        void onSuccess(String accessToken);

        void onCancel();

        void onError(Exception error);
    }

    private static final LoginManager INSTANCE = new LoginManager();

    private Callback callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(Callback callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
