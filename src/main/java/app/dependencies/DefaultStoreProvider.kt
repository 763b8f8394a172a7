/*
 * Creates a new, separate in-memory ad repository on each call.
 */
package app.dependencies

import ad.tracking.InMemoryAdRepository

data object DefaultStoreProvider : () -> InMemoryAdRepository {
    override fun invoke(): InMemoryAdRepository = InMemoryAdRepository()
}
