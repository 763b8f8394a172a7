/*
 * Adds a named shorthand for putString on a Bundle.
 */
package extensions

import android.os.Bundle

fun Bundle.putParam(key: String, value: String) = putString(key, value)
