/*
 * A single stored value, read by get and replaced by set.
 */
package app.cache;

public interface ValueHolder<T> {
   T get();

   void set(T value);
}
