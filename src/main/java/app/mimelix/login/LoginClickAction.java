/*
 * Click handler for AboutScreen's login box: onClick fetches getLoginAction() from the view model
 * on each click and invokes it.
 */
package app.mimelix.login;

import em.t_2;

import kotlin.Unit;

final class LoginClickAction extends t_2 implements dm.a_2 {
   final LoginViewModel $viewModel;

   LoginClickAction(LoginViewModel viewModel) {
      super(0);
      this.$viewModel = viewModel;
   }

   @Override
   public Object w() {
      this.onClick();
      return Unit.INSTANCE;
   }

   public final void onClick() {
      this.$viewModel.getLoginAction().invoke();
   }
}
