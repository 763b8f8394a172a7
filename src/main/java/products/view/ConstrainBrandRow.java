/*
 * ProductDetailsInner applies this block to the image reference. constrainBrandRow ties the
 * receiver's f(), e() and c() anchors to e(), d() and b() of the receiver's own d() object.
 * Because it captures nothing, the single INSTANCE is shared by every call.
 */
package products.view;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import i3.b0_2;
import i3.e_2;
import i3.v_2;

import kotlin.Unit;

final class ConstrainBrandRow extends t_2 implements l_2 {
     public static final ConstrainBrandRow INSTANCE = new ConstrainBrandRow();

     public final void constrainBrandRow(e_2 $this$constrainAs) {
         Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
         v_2.a_2.a($this$constrainAs.f(), $this$constrainAs.d().e(), 0.0f, 0.0f, 6, null);
         b0_2.a_2.a($this$constrainAs.e(), $this$constrainAs.d().d(), 0.0f, 0.0f, 6, null);
         b0_2.a_2.a($this$constrainAs.c(), $this$constrainAs.d().b(), 0.0f, 0.0f, 6, null);
     }

     ConstrainBrandRow() {
         super(1);
     }

     @Override
     public Object invoke(Object receiver) {
         constrainBrandRow((e_2) receiver);
         return Unit.INSTANCE;
     }
}
