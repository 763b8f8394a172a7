/*
 * Maps an SdkConfiguration to the list of Integers returned by its G() method.
 * TrimMemoryController treats that list as the trim levels at which it closes its resource.
 */
package app.memory;

import com.welredor.android.config.api.model.SdkConfiguration;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class TrimLevelsSelector
extends Lambda<List<? extends Integer>>
implements Function1<SdkConfiguration, List<? extends Integer>> {
    public static final TrimLevelsSelector INSTANCE = new TrimLevelsSelector();

    TrimLevelsSelector() {
        super(1);
    }

    @Override
    public final List<Integer> invoke(SdkConfiguration it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.G();
    }
}
