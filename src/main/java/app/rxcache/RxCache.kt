package app.rxcache

import app.cache.ValueHolder
import io.reactivex.Single

/**
 * The held value while the cache has one, else the fetched value, which the cache then keeps. The
 * cache is read on each subscription.
 */
fun <T : Any> getCachedOrFetch(cache: ValueHolder<T>, fetch: () -> Single<T>): Single<T> =
    Single.defer { cache.get()?.let { Single.just(it) } ?: fetch().doOnSuccess { cache.set(it) } }
