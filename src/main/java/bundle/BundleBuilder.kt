package bundle

import android.os.Bundle

/**
 * Builds an event's parameter Bundle: a new Bundle filled by the given block.
 */
object BundleBuilder {
    @JvmStatic
    fun build(fill: (Bundle) -> Unit): Bundle = Bundle().also(fill)
}
