/*
 * Launches a caller-built intent as it is and wraps the returned result code and data in an
 * ActivityResult without checking either.
 */
package app.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

  class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
      return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
      return ActivityResult(resultCode, intent)
    }

    companion object
  }
