// Adapter: the decompiled code's name for androidx.multidex.MultiDexApplication; from API 21 on that is a plain Application.
package n4;

import android.app.Application;

public class b_2 extends Application {
}
