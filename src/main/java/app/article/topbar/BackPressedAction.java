package app.article.topbar;

import em.t_2;

import sl.g0_2;

/**
 * Keeps onBackPressed so that one instance can be stored and reused across passes. w() forwards to
 * it.
 */
final class BackPressedAction extends t_2 implements dm.a_2 {
    final dm.a_2<g0_2> onBackPressed;

    BackPressedAction(dm.a_2<g0_2> onBackPressed) {
        super(0);
        this.onBackPressed = onBackPressed;
    }

    @Override
    public Object w() {
        this.onClick();
        return g0_2.a;
    }

    public final void onClick() {
        this.onBackPressed.w();
    }
}
