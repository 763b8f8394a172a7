/*
 * Supplies the device id lazily. Construction only wraps a DeviceIdInitializer in a Kotlin lazy,
 * so the repository read and any generation happen on the first getDeviceId call, and later calls
 * reuse that result.
 */
package app.engine.sync;

import app.data.Repository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class DeviceIdProviderImpl implements DeviceIdProvider {
    private final Lazy deviceId;

    public DeviceIdProviderImpl(Repository<String> repository, Function0<String> deviceIdGeneratorFunc) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deviceIdGeneratorFunc, "deviceIdGeneratorFunc");
        this.deviceId = LazyKt.lazy(new DeviceIdInitializer(repository, deviceIdGeneratorFunc));
    }

    @Override // app.engine.sync.DeviceIdProvider
    public DeviceId getDeviceId() {
        // Kotlin's default lazy is synchronized, so concurrent first calls still run the
        // initializer once.
        DeviceId value = (DeviceId) this.deviceId.getValue();
        return value;
    }
}
