/*
 * ProductDetailsInner applies this block to the brand text. The receiver's f() anchor goes to
 * imageRef.a(), and its e() and c() anchors go to d() and b() of the receiver's own d() object. It
 * has the same shape as ConstrainIconStart but holds imageRef instead of a name reference.
 */
package products.view;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import i3.b0_2;
import i3.e_2;
import i3.f_2;
import i3.v_2;

import kotlin.Unit;

final class ConstrainNameBelowBrand extends t_2 implements l_2 {

     final f_2 imageRef;

     public final void constrainNameBelowBrand(e_2 $this$constrainAs) {
         Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
         v_2.a_2.a($this$constrainAs.f(), imageRef.a(), 0.0f, 0.0f, 6, null);
         b0_2.a_2.a($this$constrainAs.e(), $this$constrainAs.d().d(), 0.0f, 0.0f, 6, null);
         b0_2.a_2.a($this$constrainAs.c(), $this$constrainAs.d().b(), 0.0f, 0.0f, 6, null);
     }

     ConstrainNameBelowBrand(f_2 imageRef) {
         super(1);
         this.imageRef = imageRef;
     }

     @Override
     public Object invoke(Object receiver) {
         constrainNameBelowBrand((e_2) receiver);
         return Unit.INSTANCE;
     }
 }
