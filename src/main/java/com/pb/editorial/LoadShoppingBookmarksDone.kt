package com.pb.editorial

/**
 * Suspendable callable whose invoke is empty and has no effect.
 */
class LoadShoppingBookmarksDone {
    suspend operator fun invoke() {
    }
}
