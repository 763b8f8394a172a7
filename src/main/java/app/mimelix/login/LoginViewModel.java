/*
 * View model for a login screen that starts login and register activities through an activity
 * result registry and reacts to how they end. The constructor registers two launchers under fixed
 * keys. Each launcher's callback logs the three failure outcomes as warnings, and on success posts
 * bookmark-changed and sync-requested events. The register and login actions handed to the UI
 * launch those launchers, passing 0 as both the enter and exit animation resources. The class also
 * holds a token read from the config, a LiveData signal fired by notifyLogin, and a Compose
 * loading flag that starts false.
 */
package app.mimelix.login;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.MutableLiveData;

import config.MobileConfig;
import app.intents.ArticleIntentContract;
import app.intents.RegisterArticleContract;
import logging.AppLogger;
import app.util.AppEvents;
import app.viewmodel2.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginViewModel extends BaseViewModel {

    private final Context context;
    private final MobileConfig authConfig;
    private String token;
    private final ActivityResultRegistry activityResultRegistry;

    public LoginViewModel(Context c, MobileConfig authConfig,
            ActivityResultRegistry activityResultRegistry, AppEvents events) {
        super();
        this.context = c;
        this.authConfig = authConfig;
        this.activityResultRegistry = activityResultRegistry;
        // The token is null when the config or its getMimeLixConfig result is null. Otherwise it
        // is whatever getBannerImage returns, exposed unchanged by getToken.
        token = (authConfig != null && authConfig.getMimeLixConfig() != null)
                ? authConfig.getMimeLixConfig().getBannerImage()
                : null;

        // The launcher field is read when the action is invoked, not when the action is created,
        // so it sees the value assigned later in this constructor. With no registry the launcher
        // is null, the action does nothing and it returns null instead of Unit.
        registerAction = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                var result = LoginViewModel.this.registerLauncher;
                if (result != null) {
                    // The launcher's input type is Long, but no input is sent.
                    result.launch(null, ActivityOptionsCompat.makeCustomAnimation(getContext(), 0, 0));
                    return Unit.INSTANCE;
                }
                return null;
            }
        };

        loginAction = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                var result = LoginViewModel.this.loginLauncher;
                if (result != null) {
                    result.launch(null, ActivityOptionsCompat.makeCustomAnimation(getContext(), 0, 0));
                    return Unit.INSTANCE;
                }
                return null;
            }
        };

        // Registered under a fixed key. The launcher is null when no registry was passed, which
        // makes loginAction a no-op.
        loginLauncher = activityResultRegistry == null ? null : activityResultRegistry.register(
                "loginActivityResult", new ArticleIntentContract(), new ActivityResultCallback<>() {
                    @Override
                    public void onActivityResult(ArticleIntentContract.Result.LoginResult result) {
                        // A null result is ignored, and the three failure outcomes only write a
                        // warning.
                        if (result != null) {
                            switch (result) {
                                case FINISHED_WITHOUT_RESULT_CODE:
                                    AppLogger.INSTANCE.warn("LoginActivity finished without result code");
                                    break;
                                case FINISHED_WITHOUT_LOGIN_RESULT:
                                    AppLogger.INSTANCE.warn("LoginActivity finished without login result");
                                    break;
                                case LOGIN_FAILED:
                                    AppLogger.INSTANCE.warn("LoginActivity failed");
                                    break;
                                case LOGIN_SUCCESS:
                                    // Success posts both events with true. A null AppEvents skips
                                    // them without error.
                                    if (events != null)
                                        events.postBookmarkChanged(true);
                                    if (events != null)
                                        events.postSyncRequested(true);
                                    break;
                            }
                        }
                    }
                });

        // Same outcome handling as the login launcher, but registered under its own key with the
        // register contract.
        registerLauncher = activityResultRegistry == null ? null : activityResultRegistry.register(
                "registerActivityResult", new RegisterArticleContract(), new ActivityResultCallback<>() {
                    @Override
                    public void onActivityResult(ArticleIntentContract.Result.LoginResult result) {
                        if (result != null) {
                            switch (result) {
                                case FINISHED_WITHOUT_RESULT_CODE:
                                    AppLogger.INSTANCE.warn("LoginActivity finished without result code");
                                    break;
                                case FINISHED_WITHOUT_LOGIN_RESULT:
                                    AppLogger.INSTANCE.warn("LoginActivity finished without login result");
                                    break;
                                case LOGIN_FAILED:
                                    AppLogger.INSTANCE.warn("LoginActivity failed");
                                    break;
                                case LOGIN_SUCCESS:
                                    if (events != null)
                                        events.postBookmarkChanged(true);
                                    if (events != null)
                                        events.postSyncRequested(true);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * These final fields are assigned in the constructor, after the actions that read them are
     * created.
     */
    private final ActivityResultLauncher<Long> loginLauncher;
    private final ActivityResultLauncher<Long> registerLauncher;

    private final Function0<Unit> registerAction;
    private final Function0<Unit> loginAction;

    /**
     * Carries no data; only the fact that a value was set matters to observers.
     */
    private final MutableLiveData<Unit> loginSignal = new MutableLiveData<Unit>();

    /**
     * Causes the login state live data observers to receive an event.
     *
     */
    public void notifyLogin() {
        // LiveData requires setValue on the main thread. Each call notifies active observers, even
        // though the value is always the same Unit.
        loginSignal.setValue(Unit.INSTANCE);
    }

    /**
     * Get the token read from the configuration
     *
     */
    public String getToken() {
        return token;
    }

    /**
     * Get the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get Login state (observable)
     */
    public MutableLiveData<Unit> getLoginState() {
        return loginSignal;
    }

    /**
     * Get the action that launches the login activity
     */
    public Function0<Unit> getLoginAction() {
        return loginAction;
    }

    /**
     * Get the action that launches the register activity
     */
    public Function0<Unit> getRegisterAction() {
        return registerAction;
    }

    /**
     * State (not loading/loading) = false/true
     */
    public MutableState<Boolean> getLoading() {
        return loading;
    }

    /**
     * Compose snapshot state that starts false. Structural equality means writing the value it
     * already holds causes no recomposition.
     */
    private MutableState<Boolean> loading =
            SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
}
