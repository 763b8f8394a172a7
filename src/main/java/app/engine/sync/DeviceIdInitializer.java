/*
 * Produces the device id on demand. It reads the repository, and when nothing is stored it calls
 * the generator, writes the generated string back and wraps it. Otherwise it wraps the stored
 * string unchanged.
 */
package app.engine.sync;

import app.data.Repository;
import kotlin.jvm.functions.Function0;
import em.Lambda;
import kotlin.NoWhenBranchMatchedException;

// Reads the stored device id, or generates and stores a new one when none is stored.
final class DeviceIdInitializer extends Lambda<DeviceId> implements Function0<DeviceId> {
    final Function0<String> deviceIdGeneratorFunc;
    final Repository<String> repository;

    @Override
    public final DeviceId invoke() {
        DeviceId deviceId;
        arrow.core.Option<String> stored = arrow.core.Option.Companion.fromNullable(this.repository.get());
        Function0<String> generator = this.deviceIdGeneratorFunc;
        Repository<String> store = this.repository;
        // A null from the repository becomes None, so only an absent value leads to generation.
        if (stored instanceof arrow.core.None) {
            String generated = generator.invoke();
            // Writing before returning means later reads of the repository find this id instead of
            // generating a different one.
            store.write(generated);
            deviceId = new DeviceId(generated);
        } else {
            if (!(stored instanceof arrow.core.Some)) {
                throw new NoWhenBranchMatchedException();
            }
            String value = (String) ((arrow.core.Some) stored).getValue();
            deviceId = new DeviceId(value);
        }
        return deviceId;
    }

    DeviceIdInitializer(Repository<String> repository, Function0<String> deviceIdGeneratorFunc) {
        super(0);
        this.repository = repository;
        this.deviceIdGeneratorFunc = deviceIdGeneratorFunc;
    }
}
