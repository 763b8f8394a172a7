/*
 * Click handler for AboutScreen's close icon: w() calls onClick, which calls notifyLogin on the
 * captured view model, and returns Unit.
 */
package app.mimelix.login;

import em.t_2;

import kotlin.Unit;

final class CloseClickAction extends t_2 implements dm.a_2 {
   final LoginViewModel $viewModel;

   CloseClickAction(LoginViewModel viewModel) {
      super(0);
      this.$viewModel = viewModel;
   }

   @Override
   public Object w() {
      this.onClick();
      return Unit.INSTANCE;
   }

   public final void onClick() {
      this.$viewModel.notifyLogin();
   }
}
