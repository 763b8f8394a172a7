// Stands in for Glide's minified name i8.f_2 (com.bumptech.glide.request.RequestOptions): u0 is circleCropTransform, h is diskCacheStrategy, k is fitCenter (gallery photos), c is centerCrop (featured cover).
package i8;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class f_2 extends RequestOptions {
    public static RequestOptions u0() {
        return RequestOptions.circleCropTransform();
    }

    public f_2 k() {
        fitCenter();
        return this;
    }

    public f_2 c() {
        centerCrop();
        return this;
    }

    public f_2 h(DiskCacheStrategy strategy) {
        diskCacheStrategy(strategy);
        return this;
    }
}
