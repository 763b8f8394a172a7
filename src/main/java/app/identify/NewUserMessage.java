/*
 * Fixed debug text that UserIdRepository.regenerateUserId logs before it generates and sets a new
 * identifier.
 */
package app.identify;

import dm.a_2;

import em.t_2;

final class NewUserMessage extends t_2<String> implements a_2<String> {
    public static final NewUserMessage INSTANCE = new NewUserMessage();

    NewUserMessage() {
        super(0);
    }

    @Override
    public final String w() {
        return "USER: new user";
    }
}
