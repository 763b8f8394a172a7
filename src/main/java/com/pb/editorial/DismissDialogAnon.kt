/*
 * Dialog button handler that ignores the choice and simply dismisses the dialog.
 */
package com.pb.editorial

import android.content.DialogInterface
import dialog.DialogChoice

object DismissDialogAnon : (DialogInterface, DialogChoice) -> Unit {
    override fun invoke(dialog: DialogInterface, choice: DialogChoice) {
        dialog.dismiss()
    }
}
