package app.cache;

import app.product.Item;

/**
 * An entry of AppState's item list that remembers one item id (AddonRequestManager adds and
 * removes them). Built from Java with Kotlin's default-argument mask: bit 1 leaves rowId at 0,
 * bit 4 position at 0 and bit 8 flag at false.
 */
public class CachedItem extends Item {
    private final long rowId;
    private final long itemId;
    private final int position;
    private final boolean flag;

    public CachedItem(long rowId, long itemId, int position, boolean flag) {
        super(itemId);
        this.rowId = rowId;
        this.itemId = itemId;
        this.position = position;
        this.flag = flag;
    }

    public CachedItem(long rowId, long itemId, int position, boolean flag, int mask, Object marker) {
        this((mask & 1) != 0 ? 0L : rowId, itemId, (mask & 4) != 0 ? 0 : position, (mask & 8) != 0 ? false : flag);
    }

    public final long getItemId() {
        return itemId;
    }
}
