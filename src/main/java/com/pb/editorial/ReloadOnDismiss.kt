package com.pb.editorial

import android.content.DialogInterface
import dialog.DialogChoice

/**
 * Closes the dialog whatever was chosen, then triggers a fresh mobile config load on the activity.
 */
class ReloadOnDismiss(private val activity: MainActivity) : (DialogInterface, DialogChoice) -> Unit {
    override fun invoke(dialog: DialogInterface, choice: DialogChoice) {
        dialog.dismiss()
        activity.loadMobileConfig()
    }
}
