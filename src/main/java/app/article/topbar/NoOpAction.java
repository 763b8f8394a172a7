/*
 * Shared zero-argument action that does nothing. HashTagView uses INSTANCE when no click action is
 * passed.
 */
package app.article.topbar;

import em.t_2;

import kotlin.Unit;

final class NoOpAction extends t_2 implements dm.a_2 {

    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    @Override
    public Object w() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
    }
}
