package app.data

/**
 * The [Repository] of the one value that [value] keeps under [key].
 */
class KeyedStateValue<T>(
    private val key: String,
    private val value: StateValue<T>,
) : Repository<T> {
    override fun get(): T? = value.get(key)

    override fun read(): String? = value.getRaw(key)

    override fun write(value: T) {
        this.value.put(key, value)
    }
}
