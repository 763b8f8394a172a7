/*
 * Handles a batch runtime-permission request through the activity-result API. getSynchronousResult
 * answers at once when every permission is already held. Otherwise the launcher sends the intent
 * from createIntent, and parseResult turns the returned extras into a map from permission name to
 * granted flag. The companion's action and extra keys are written by createIntent and read by
 * parseResult, so both sides must use the same keys.
 */
package app.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

  override fun getSynchronousResult(
      context: Context,
      input: Array<String>
  ): ActivityResultContract.SynchronousResult<Map<String, Boolean>>? {
    // An empty request is answered at once with an empty map, so no intent is started for it.
    if (input.isEmpty()) return ActivityResultContract.SynchronousResult(emptyMap())
    // all stops at the first permission not held; for example, [CAMERA, RECORD_AUDIO] with only
    // CAMERA granted gives false.
    val allGranted = input.all {
      androidx.core.content.ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
    if (allGranted) {
      return ActivityResultContract.SynchronousResult(input.associateWith { true })
    }
    // Returning null makes the launcher go on to createIntent and start the request.
    return null
  }

  override fun createIntent(context: Context, input: Array<String>): Intent {
    return createIntent(input)
  }

  override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
    // A cancelled result or a missing intent is reported as an empty map, not as a set of denials.
    if (resultCode != Activity.RESULT_OK) return mapOf()
    if (intent == null) return mapOf()
    val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
    val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
    return if (grantResults == null || permissions == null) mapOf()
    else {
      val res = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
      // zip pairs names and flags by position and stops at the shorter list.
      permissions.filterNotNull().zip(res).toMap()
    }
  }

  companion object {

    private const val ACTION_REQUEST_PERMISSIONS =
        "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
    private const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
    private const val EXTRA_PERMISSION_GRANT_RESULTS =
        "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

    /**
     * Construct an intent that can be used with `Activity#startActivityForResult` to check and/or
     * request permission.
     */
    fun createIntent(input: Array<String>): Intent {
      return Intent(ACTION_REQUEST_PERMISSIONS)
          .putExtra(EXTRA_PERMISSIONS, input)
    }
  }
}
