/*
 * Fixed debug text that UserIdRepository logs at construction when the repository holds no
 * identifier, just before it generates one.
 */
package app.identify;

import dm.a_2;

import em.t_2;

final class NotFoundMessage extends t_2<String> implements a_2<String> {
    public static final NotFoundMessage INSTANCE = new NotFoundMessage();

    NotFoundMessage() {
        super(0);
    }

    @Override
    public final String w() {
        return "USER: not found, generating";
    }
}
