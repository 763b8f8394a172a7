package com.pb.editorial

import callback.CallbackResult

/**
 * Shared handler that does nothing, for callers that must pass a CallbackResult callback.
 */
object IgnoreResultFunction : (CallbackResult) -> Unit {
    override fun invoke(result: CallbackResult) {
        // ignore the callback result
    }
}
