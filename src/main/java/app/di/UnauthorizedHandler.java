/*
 * Kotlin no-argument callback, held as one shared instance, that ProvidersModule hands to
 * AccountDeletionInterceptor. Invoking it logs a 401 notice and asks the app to log the user out.
 */
package app.di;

import app.util.AppEvents;

import com.pb.editorial.login.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import logging.AppLogger;

final class UnauthorizedHandler extends Lambda<Unit> implements Function0<Unit> {
    public static final UnauthorizedHandler INSTANCE = new UnauthorizedHandler();

    UnauthorizedHandler() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        onUnauthorized();
        return Unit.INSTANCE;
    }

    public final void onUnauthorized() {
        AppLogger.instance.log("AccountDeletionInterceptor", "AccountDeletionInterceptor 401 received");
        // Goes through the shared AppEvents instance, so whatever observes it there sees
        // UserAction as the logout reason.
        AppEvents.Companion.getInstance().postLogoutReason(LoginActivity.LoginReason.UserAction);
    }
}
