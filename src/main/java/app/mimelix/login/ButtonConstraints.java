/*
 * Constraint object AboutScreen gives buttonRef, built from introRef and rebuilt when that
 * reference changes; invoke casts to e_2, runs constrain and returns Unit.
 */
package app.mimelix.login;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f3.h_2;

import i3.b0_2;
import i3.e_2;
import i3.f_2;
import i3.v_2;

import kotlin.Unit;

final class ButtonConstraints extends t_2 implements l_2 {
   final f_2 $paragraphRef;

   ButtonConstraints(f_2 paragraphRef) {
      super(1);
      this.$paragraphRef = paragraphRef;
   }

   @Override
   public Object invoke(Object arg) {
      this.constrain((e_2) arg);
      return Unit.INSTANCE;
   }

   public final void constrain(e_2 $this$constrainAs) {
      Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
      // Only this link has a margin, h_2.i(25) from the stored reference's a(); e() and c() follow
      // the receiver's own d() with none.
      v_2.a_2.a($this$constrainAs.f(), this.$paragraphRef.a(), h_2.i(25), 0.0F, 4, null);
      b0_2.a_2.a($this$constrainAs.e(), $this$constrainAs.d().d(), 0.0F, 0.0F, 6, null);
      b0_2.a_2.a($this$constrainAs.c(), $this$constrainAs.d().b(), 0.0F, 0.0F, 6, null);
   }
}
