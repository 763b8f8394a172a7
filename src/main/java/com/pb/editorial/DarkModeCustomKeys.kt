/*
 * Adds one Crashlytics custom key, dark_mode, set to the string given at construction.
 */
package com.pb.editorial

import com.google.firebase.crashlytics.ktx.KeyValueBuilder

class DarkModeCustomKeys(private val darkMode: String) : (KeyValueBuilder) -> Unit {
    override fun invoke(builder: KeyValueBuilder) {
        builder.key("dark_mode", darkMode)
    }
}
