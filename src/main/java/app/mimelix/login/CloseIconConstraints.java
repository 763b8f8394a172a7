/*
 * Constraint object for AboutScreen's close icon, which builds it with backgroundRef, so the icon
 * is placed from the background image's e() and b() rather than from the layout's d().
 */
package app.mimelix.login;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f3.h_2;

import i3.b0_2;
import i3.e_2;
import i3.f_2;
import i3.i_2;
import i3.v_2;

import kotlin.Unit;

final class CloseIconConstraints extends t_2 implements l_2 {
   final f_2 $iconRef;

   CloseIconConstraints(f_2 iconRef) {
      super(1);
      this.$iconRef = iconRef;
   }

   @Override
   public Object invoke(Object arg) {
      this.constrain((e_2) arg);
      return Unit.INSTANCE;
   }

   public final void constrain(e_2 $this$constrainAs) {
      Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
      v_2 top = $this$constrainAs.f();
      i_2.b_2 anchor = this.$iconRef.e();
      // One margin of 19 serves both links, so changing it moves both gaps together.
      float margin = 19;
      v_2.a_2.a(top, anchor, h_2.i(margin), 0.0F, 4, null);
      b0_2.a_2.a($this$constrainAs.c(), this.$iconRef.b(), h_2.i(margin), 0.0F, 4, null);
   }
}
