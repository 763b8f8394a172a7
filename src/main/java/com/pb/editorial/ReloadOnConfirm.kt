package com.pb.editorial

import android.content.DialogInterface
import dialog.DialogChoice

/**
 * Dialog handler that, for any choice, dismisses the dialog and then asks the activity to load its
 * mobile config again.
 */
class ReloadOnConfirm(private val activity: MainActivity) : (DialogInterface, DialogChoice) -> Unit {
    override fun invoke(dialog: DialogInterface, choice: DialogChoice) {
        dialog.dismiss()
        activity.loadMobileConfig()
    }
}
