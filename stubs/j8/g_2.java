// Stands in for Glide's minified name j8.g_2 (com.bumptech.glide.request.target.SimpleTarget): e is onResourceReady.
package j8;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

@SuppressWarnings("deprecation")
public abstract class g_2<Z> extends SimpleTarget<Z> {
    public g_2(int width, int height) {
        super(width, height);
    }

    public abstract void e(Z resource, Transition<? super Z> transition);

    @Override
    public final void onResourceReady(Z resource, Transition<? super Z> transition) {
        e(resource, transition);
    }
}
