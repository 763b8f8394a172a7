/*
 * ProductDetailsInner applies this block to the name text, with brandRef as startRef and imageRef
 * as endRef. The receiver's f() anchor goes to startRef.a(), and its e() and c() anchors go to
 * endRef.d() and endRef.b(). Those are the same pair the other blocks take from the receiver's own
 * d() object.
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

final class ConstrainNameBetween extends t_2 implements l_2 {

     final f_2 startRef;
     final f_2 endRef;

     public final void constrainNameBetween(e_2 $this$constrainAs) {
         Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
         v_2.a_2.a($this$constrainAs.f(), startRef.a(), 0.0f, 0.0f, 6, null);
         b0_2.a_2.a($this$constrainAs.e(), endRef.d(), 0.0f, 0.0f, 6, null);
         b0_2.a_2.a($this$constrainAs.c(), endRef.b(), 0.0f, 0.0f, 6, null);
     }

     ConstrainNameBetween(f_2 startRef, f_2 endRef) {
         super(1);
         this.startRef = startRef;
         this.endRef = endRef;
     }

     @Override
     public Object invoke(Object receiver) {
         constrainNameBetween((e_2) receiver);
         return Unit.INSTANCE;
     }
 }
