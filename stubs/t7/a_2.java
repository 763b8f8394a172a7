// Stands in for Glide's minified name t7.a_2 (com.bumptech.glide.load.engine.DiskCacheStrategy): a is ALL.
package t7;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class a_2 {
    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;

    private a_2() {
    }
}
