/*
 * Fixed text that AliasExpiryTask logs together with the throwable when its alias expiry stream
 * fails.
 */
package app.identify;

import dm.a_2;

import em.t_2;

final class AliasErrorMessage extends t_2<String> implements a_2<String> {
    public static final AliasErrorMessage INSTANCE = new AliasErrorMessage();

    AliasErrorMessage() {
        super(0);
    }

    @Override
    public final String w() {
        return "Error while handling alias expiry";
    }
}
