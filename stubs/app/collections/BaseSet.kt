// Adapter: the decompiled code's name for kotlin.collections.AbstractCollection, the base of its sets.
package app.collections

abstract class BaseSet<E> protected constructor() : AbstractCollection<E>()
