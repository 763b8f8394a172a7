/*
 * Wraps a device id string in a small value type; the constructor rejects a null value with
 * Kotlin's null check.
 */
package app.engine.sync;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceId {
    private final String value;

    public DeviceId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
