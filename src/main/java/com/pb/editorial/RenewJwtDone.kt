package com.pb.editorial

/**
 * Suspendable callable whose invoke performs no work.
 */
class RenewJwtDone {
    suspend operator fun invoke() {
    }
}
