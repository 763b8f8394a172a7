/*
 * ProductDetailsInner applies this block to the price row, keyed on the name reference it holds.
 * constrainIconStart ties the receiver's f() anchor to nameRef.a(), and its e() and c() anchors to
 * d() and b() of the receiver's own d() object. A new instance is made only when the composer
 * check on nameRef is true or nothing is stored yet.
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

final class ConstrainIconStart extends t_2 implements l_2 {

     final f_2 nameRef;

     public final void constrainIconStart(e_2 $this$constrainAs) {
         Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
         v_2.a_2.a($this$constrainAs.f(), nameRef.a(), 0.0f, 0.0f, 6, null);
         b0_2.a_2.a($this$constrainAs.e(), $this$constrainAs.d().d(), 0.0f, 0.0f, 6, null);
         b0_2.a_2.a($this$constrainAs.c(), $this$constrainAs.d().b(), 0.0f, 0.0f, 6, null);
     }

     ConstrainIconStart(f_2 nameRef) {
         super(1);
         this.nameRef = nameRef;
     }

     @Override
     public Object invoke(Object receiver) {
         constrainIconStart((e_2) receiver);
         return Unit.INSTANCE;
     }
 }
