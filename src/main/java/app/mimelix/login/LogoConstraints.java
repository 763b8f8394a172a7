/*
 * Stateless constraint object AboutScreen applies to logoRef through its single Instance; the
 * name, intro and button constraint objects each link to the element before them, so this link
 * positions that whole chain.
 */
package app.mimelix.login;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f3.h_2;

import i3.b0_2;
import i3.e_2;
import i3.v_2;

import kotlin.Unit;

final class LogoConstraints extends t_2 implements l_2 {
   public static final LogoConstraints Instance = new LogoConstraints();

   LogoConstraints() {
      super(1);
   }

   @Override
   public Object invoke(Object arg) {
      this.constrain((e_2) arg);
      return Unit.INSTANCE;
   }

   public final void constrain(e_2 $this$constrainAs) {
      Intrinsics.checkNotNullParameter($this$constrainAs, "$this$constrainAs");
      // Here 49 is the gap from d().e(); the other two links carry no margin.
      v_2.a_2.a($this$constrainAs.f(), $this$constrainAs.d().e(), h_2.i(49), 0.0F, 4, null);
      b0_2.a_2.a($this$constrainAs.e(), $this$constrainAs.d().d(), 0.0F, 0.0F, 6, null);
      b0_2.a_2.a($this$constrainAs.c(), $this$constrainAs.d().b(), 0.0F, 0.0F, 6, null);
   }
}
