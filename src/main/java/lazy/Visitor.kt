/*
 * Visits Deferred objects, producing either their value or a Boolean answer.
 */
package lazy

sealed class Visitor
private constructor() {

    abstract fun <T> visitValue(deferred: Deferred<T>): T

    abstract fun visitDeferred(deferred: Deferred<*>): Boolean

}
