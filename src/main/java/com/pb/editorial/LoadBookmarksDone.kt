/*
 * Suspendable callable whose invoke does nothing and returns at once.
 */
package com.pb.editorial

class LoadBookmarksDone {
    suspend operator fun invoke() {
    }
}
