/*
 * Adapts a Unit-returning callback to Function0: invoke runs the wrapped callback through
 * performClick, then returns Unit.INSTANCE.
 */
package widget;

import kotlin.jvm.functions.Function0;

import em.Lambda;

import kotlin.Unit;

final class SeeAllClickHandler extends Lambda implements Function0 {
  final Function0<Unit> it;

  SeeAllClickHandler(Function0<Unit> it) {
    super(0);
    this.it = it;
  }

  public final void performClick() {
    this.it.invoke();
  }

  @Override
  public Object invoke() {
    performClick();
    return Unit.INSTANCE;
  }
}
