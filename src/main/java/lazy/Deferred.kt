/*
 * Wraps a function yielding a T; the private constructor limits subclassing.
 */
package lazy

sealed class Deferred<T>
private constructor(val value: () -> T)
