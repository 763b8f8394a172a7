package app.util2;

/**
 * Produces a value of type T on request: the component of a Hilt entry point, which Hilt finds
 * through GeneratedComponentManager.
 */
public interface Supplier<T> extends dagger.hilt.internal.GeneratedComponentManager<T> {
   T generatedComponent();
}
