/*
 * String key-value storage contract whose get returning null StoreUtilsKt.getOrPut treats as
 * absent.
 */
package sdk.storage;

public interface KeyValueStore {

    public abstract void put(String key, String value);

    public abstract void remove(String key);

    public abstract String get(String key);

}
