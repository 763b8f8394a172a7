package app.util2;

/**
 * Produces a value of type T on request.
 */
public interface Supplier<T> {
   T generatedComponent();
}
