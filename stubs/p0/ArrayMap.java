// Adapter: the decompiled code's name for androidx.collection.ArrayMap.
package p0;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
