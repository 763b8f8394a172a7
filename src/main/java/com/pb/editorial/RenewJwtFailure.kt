/*
 * Handles a thrown renewal error by clearing jwtRenewing and then logging the throwable; it
 * requests no logout.
 */
package com.pb.editorial

import android.util.Log

class RenewJwtFailure(private val activity: MainActivity, private val e: Throwable) {
    suspend operator fun invoke() {
        activity.jwtRenewing = false
        Log.e("MainActivity", "failed to renew jwt; is the service down?", e)
    }
}
