/*
 * Dismisses the dialog on any button choice and does nothing else.
 */
package com.pb.editorial

import android.content.DialogInterface
import dialog.DialogChoice

object DismissOnlyDialog : (DialogInterface, DialogChoice) -> Unit {
    override fun invoke(dialog: DialogInterface, choice: DialogChoice) {
        dialog.dismiss()
    }
}
