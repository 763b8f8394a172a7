/*
 * Debug text logged by UserIdRepository.setUserId, with the new identifier joined in only when w
 * is called.
 */
package app.identify;

import dm.a_2;

import em.t_2;

final class UpdateUserMessage extends t_2<String> implements a_2<String> {
    final String userId;

    UpdateUserMessage(String userId) {
        super(0);
        this.userId = userId;
    }

    @Override
    public final String w() {
        return "USER: update to: " + userId;
    }
}
