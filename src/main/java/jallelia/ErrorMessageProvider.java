/*
 * Supplies the fixed message that the network error handler logs when posting legacy state fails,
 * through one shared instance.
 */
package jallelia;

import em.Lambda;

import kotlin.jvm.functions.Function0;

final class ErrorMessageProvider extends Lambda<String> implements Function0<String> {
    public static final ErrorMessageProvider instance = new ErrorMessageProvider();

    ErrorMessageProvider() {
        super(0);
    }


    @Override
    public final String invoke() {
        return "Error posting legacy state";
    }
}
