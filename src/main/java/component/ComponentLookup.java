package component;

import app.util2.Supplier;

public final class ComponentLookup {
    public static <T> T getComponent(Object componentProvider, Class<T> clazz) {
        if (componentProvider instanceof pl.a_2) {
            return clazz.cast(componentProvider);
        }
        // Nested holders are unwrapped through generatedComponent() until a pl.a_2 is found; anything else throws.
        if (componentProvider instanceof Supplier) {
            return getComponent(((Supplier) componentProvider).generatedComponent(), clazz);
        }
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
                componentProvider.getClass(), pl.a_2.class, Supplier.class));
    }
}
