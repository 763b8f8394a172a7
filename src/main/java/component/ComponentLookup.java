/*
 * Resolves a component of type clazz from a holder: a GeneratedComponent is cast with clazz.cast
 * and returned, which throws ClassCastException on a type mismatch, and a Supplier is asked for
 * generatedComponent() and that result is resolved again.
 */
package component;

import app.util2.Supplier;

public final class ComponentLookup {
    public static <T> T getComponent(Object componentProvider, Class<T> clazz) {
        if (componentProvider instanceof dagger.hilt.internal.GeneratedComponent) {
            return clazz.cast(componentProvider);
        }
        // Nested holders are unwrapped through generatedComponent() until a GeneratedComponent is found; anything else throws.
        if (componentProvider instanceof Supplier) {
            return getComponent(((Supplier) componentProvider).generatedComponent(), clazz);
        }
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
                componentProvider.getClass(), dagger.hilt.internal.GeneratedComponent.class, Supplier.class));
    }
}
