package app.query

/** Map merging: the entries of both maps, the right one winning on a shared key. */
object MapUtil {
    @JvmStatic
    fun <K, V> merge(left: Map<K, V>, right: Map<K, V>): Map<K, V> = left + right
}

object MapMerge {
    @JvmStatic
    fun <K, V> mergeMaps(left: Map<K, V>, right: Map<K, V>): Map<K, V> = MapUtil.merge(left, right)
}
