/*
 * Collects button texts and callbacks through chained setters, then show builds and displays a
 * themed AlertDialog from that state. Each setter returns the same builder, and a later call
 * replaces an earlier one, so the last text or callback set for a button wins. No-argument and
 * two-argument callbacks are wrapped in private classes that share the ButtonCallback interface,
 * so show can invoke either kind the same way.
 */
package dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.WindowManager
import androidx.annotation.StringRes
import com.pb.editorial.R

class DialogBuilder(
    private val context: Context,
) {
    /**
     * Only this initializer assigns it, so every dialog is shown with cancelling by back press or
     * outside touch turned off.
     */
    private var cancelable: Boolean = false

    private var positiveCallback: ButtonCallback? = null
    private var negativeCallback: ButtonCallback? = null

    /**
     * Default labels are read from resources when the builder is constructed, so the context must
     * already resolve strings at that point.
     */
    private var positiveText: String = context.getString(R.string.ok)
    private var negativeText: String = context.getString(R.string.cancel)

    fun setNegativeButton(buttonText: String, callback: () -> Unit): DialogBuilder {
        negativeText = buttonText
        negativeCallback = NegativeFunctionCallback(callback)
        return this
    }

    fun setPositiveButton(buttonText: String, callback: () -> Unit): DialogBuilder {
        positiveText = buttonText
        positiveCallback = PositiveFunctionCallback(callback)
        return this
    }

    /**
     * The positive button is always added, with or without a callback. The negative button appears
     * only once a negative callback is set. Both handlers pass DialogButton.DEFAULT rather than
     * the button id the framework supplies. Returns null when the window token is rejected, so
     * callers must handle a missing dialog.
     */
    fun show(message: String): Dialog? {
        return try {
            AlertDialog.Builder(context, R.style.dialogTheme).apply {
                setMessage(message)
                setPositiveButton(positiveText) { dialog, _ ->
                    positiveCallback?.onClick(dialog, DialogButton.DEFAULT)
                }
                if (negativeCallback != null) {
                    setNegativeButton(negativeText) { dialog, _ ->
                        negativeCallback?.onClick(dialog, DialogButton.DEFAULT)
                    }
                }
                setCancelable(cancelable)
            }.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.e("DialogBuilder", "cannot show dialog while the activity is not yet created, or it is hidden", e)
            null
        }
    }

    fun setNegativeButtonResId(
        @StringRes resId: Int,
        callback: () -> Unit,
    ): DialogBuilder {
        val string = context.getString(resId)
        return setNegativeButton(string, callback)
    }

    fun setNegativeTextResId(
        @StringRes resId: Int,
    ): DialogBuilder {
        val string = context.getString(resId)
        this.negativeText = string
        return this
    }

    /**
     * Changes only the label; without a callback from setNegativeButton or setNegativeCallback,
     * the negative button is still left out.
     */
    fun setNegativeText(buttonText: String): DialogBuilder {
        this.negativeText = buttonText
        return this
    }

    fun setNegativeCallback(callback: (dialog: DialogInterface, which: DialogButton) -> Unit): DialogBuilder {
        this.negativeCallback = NegativeLambdaCallback(callback)
        return this
    }

    fun setPositiveButtonResId(
        @StringRes resId: Int,
        callback: () -> Unit,
    ): DialogBuilder {
        val string = context.getString(resId)
        return setPositiveButton(string, callback)
    }

    fun setPositiveTextResId(
        @StringRes resId: Int,
    ): DialogBuilder {
        val string = context.getString(resId)
        this.positiveText = string
        return this
    }

    fun setPositiveText(buttonText: String): DialogBuilder {
        this.positiveText = buttonText
        return this
    }

    fun setPositiveCallback(callback: (dialog: DialogInterface, which: DialogButton) -> Unit): DialogBuilder {
        positiveCallback = PositiveLambdaCallback(callback)
        return this
    }

    /**
     * Adapts a no-argument callback and ignores the dialog and button values it receives.
     */
    private class PositiveFunctionCallback(private val callback: Function0<Unit>): ButtonCallback {
        override fun onClick(dialog: DialogInterface, which: DialogButton) {
            callback()
        }
    }

    /**
     * Forwards the dialog and button value unchanged to the caller's lambda.
     */
    private class PositiveLambdaCallback(private val callback: Function2<DialogInterface, DialogButton, Unit>): ButtonCallback {
        override fun onClick(dialog: DialogInterface, which: DialogButton) {
            callback(dialog, which)
        }
    }

    private class NegativeFunctionCallback(private val callback: Function0<Unit>): ButtonCallback {
        override fun onClick(dialog: DialogInterface, which: DialogButton) {
            callback()
        }
    }

    private class NegativeLambdaCallback(private val callback: Function2<DialogInterface, DialogButton, Unit>): ButtonCallback {
        override fun onClick(dialog: DialogInterface, which: DialogButton) {
            callback(dialog, which)
        }
    }

    fun interface ButtonCallback {
        fun onClick(dialog: DialogInterface, which: DialogButton)
    }

    companion object {
        /**
         * Same result as calling the constructor directly.
         */
        fun create(context: Context): DialogBuilder {
            return DialogBuilder(context)
        }
    }
}
