/*
 * Marks a component that can be asked to flush, with no arguments or result.
 */
package app.events3;

public interface Flushable {
    void flush();

}
