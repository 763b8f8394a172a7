/*
 * Constraint object AboutScreen gives introRef; it is built with nameRef, so $introRef holds the
 * name image's reference and the intro text is placed from that image.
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

final class ParagraphConstraints extends t_2 implements l_2 {
   final f_2 $introRef;

   ParagraphConstraints(f_2 introRef) {
      super(1);
      this.$introRef = introRef;
   }

   @Override
   public Object invoke(Object arg) {
      this.constrain((e_2) arg);
      return Unit.INSTANCE;
   }

   public final void constrain(e_2 $this$constrainAs) {
      Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
      // f() gets h_2.i(20) from the referenced a(); e() and c() follow d().d() and d().b() with
      // none.
      v_2.a_2.a($this$constrainAs.f(), this.$introRef.a(), h_2.i(20), 0.0F, 4, null);
      b0_2.a_2.a($this$constrainAs.e(), $this$constrainAs.d().d(), 0.0F, 0.0F, 6, null);
      b0_2.a_2.a($this$constrainAs.c(), $this$constrainAs.d().b(), 0.0F, 0.0F, 6, null);
   }
}
