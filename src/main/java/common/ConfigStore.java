package common;

/**
 * Keeps one value per key (a workspace id); putting null clears the key.
 */
public interface ConfigStore<T> {
    T get(String key);

    void put(String key, T value);
}
