/*
 * Contract for whatever supplies this device's DeviceId.
 */
package app.engine.sync;

public interface DeviceIdProvider {
    DeviceId getDeviceId();
}
