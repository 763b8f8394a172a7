/*
 * Supplies an activity result callback that receives a Boolean and discards it.
 */
package com.pb.editorial

import androidx.activity.result.ActivityResultCallback

object BooleanResultIgnorer : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) { }
}
