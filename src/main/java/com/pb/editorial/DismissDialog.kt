/*
 * Dialog button handler that dismisses the dialog, whatever choice was pressed.
 */
package com.pb.editorial

import android.content.DialogInterface
import dialog.DialogChoice

object DismissDialog : (DialogInterface, DialogChoice) -> Unit {
    override fun invoke(dialog: DialogInterface, which: DialogChoice) {
        dialog.dismiss()
    }
}
