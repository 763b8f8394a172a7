/*
 * Adapts the back callback for the click modifier: w() calls onClick(), which calls
 * onBackPressed.w(), then returns Unit.INSTANCE.
 */
package app.article.topbar;

import em.t_2;

import kotlin.Unit;

final class BackPressedAction extends t_2 implements dm.a_2 {
    final dm.a_2<Unit> onBackPressed;

    BackPressedAction(dm.a_2<Unit> onBackPressed) {
        super(0);
        this.onBackPressed = onBackPressed;
    }

    @Override
    public Object w() {
        this.onClick();
        return Unit.INSTANCE;
    }

    public final void onClick() {
        this.onBackPressed.w();
    }
}
