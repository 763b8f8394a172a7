/*
 * Dialog handler that closes the dialog for every choice and takes no other action.
 */
package com.pb.editorial

import android.content.DialogInterface
import dialog.DialogChoice

object DismissOnlyDialogAlt : (DialogInterface, DialogChoice) -> Unit {
    override fun invoke(dialog: DialogInterface, choice: DialogChoice) {
        dialog.dismiss()
    }
}
