package app.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Receiver for the share chooser's callback: hands the app the user picked (the chosen
 * component) on to onReceive2.
 */
abstract class BaseBroadcastReceiver : BroadcastReceiver() {

    abstract fun onReceive2(context: Context?, intent: Intent?, cmp: ComponentName?)

    override fun onReceive(context: Context?, intent: Intent?) {
        val chosen = if (Build.VERSION.SDK_INT >= 33) {
            intent?.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        }
        onReceive2(context, intent, chosen)
    }
}
