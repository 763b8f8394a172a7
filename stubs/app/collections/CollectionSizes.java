// Adapter: kotlin.collections' collectionSizeOrDefault under the decompiled code's name.
package app.collections;

public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeUpTo(Iterable<?> items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
