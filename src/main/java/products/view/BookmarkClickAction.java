/*
 * Wraps the bookmark callback so ProductDetailsInner can store it: invoke() calls
 * invokeClickAction(), which calls the callback's w() once, then returns Unit.INSTANCE.
 */
package products.view;

import em.t_2;

import kotlin.Unit;

final class BookmarkClickAction extends t_2 implements dm.a_2 {

     final dm.a_2<Unit> onBookMarkClicked;

     BookmarkClickAction(dm.a_2<Unit> onBookMarkClicked) {
         super(0);
         this.onBookMarkClicked = onBookMarkClicked;
     }

     public final void invokeClickAction() {
         onBookMarkClicked.w();
     }

     @Override
     public Object invoke() {
         invokeClickAction();
         return Unit.INSTANCE;
     }
 }
