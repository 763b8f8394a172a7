// Adapter: the decompiled code's name for dagger.hilt.android.internal.managers.ActivityComponentManager (n = generatedComponent).
package dagger.hilt.android.internal.managers;

import android.app.Activity;

public class a_2 extends ActivityComponentManager {
    public a_2(Activity activity) {
        super(activity);
    }

    public Object n() {
        return generatedComponent();
    }

    /** ActivityComponentManager.ActivityComponentBuilderEntryPoint */
    public interface a_3 extends ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    }
}
