/*
 * Maps an SdkConfiguration to the Boolean returned by its q() method. TrimMemoryController reads
 * this from the first configuration to decide whether to open its resource at once.
 */
package app.memory;

import com.welredor.android.config.api.model.SdkConfiguration;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IsEnabledSelector
extends Lambda<Boolean>
implements Function1<SdkConfiguration, Boolean> {
    public static final IsEnabledSelector INSTANCE = new IsEnabledSelector();

    IsEnabledSelector() {
        super(1);
    }

    @Override
    public final Boolean invoke(SdkConfiguration it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.q();
    }
}
