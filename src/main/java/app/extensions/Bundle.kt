package app.extensions

/**
 * Builds a Bundle and fills it in the given block: `Bundle { putString("k", "v") }`.
 */
inline fun Bundle(block: android.os.Bundle.() -> Unit): android.os.Bundle = android.os.Bundle().apply(block)
