/*
 * Checks that ComponentLookup.getComponent follows ObjectSupplier holders, each returning the
 * next, until it reaches a GeneratedComponent of the requested type. The lookup must fail with
 * IllegalStateException for an object that is neither a holder nor a component.
 */
package component;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.util2.ObjectSupplier;

import org.junit.Test;

public class ComponentLookupTest {

    interface Injector {
    }

    static final class Component implements Injector, dagger.hilt.internal.GeneratedComponent {
    }

    @Test
    public void holdersAreUnwrappedUntilTheComponent() {
        Component component = new Component();
        ObjectSupplier activityHolder = () -> component;
        ObjectSupplier fragmentHolder = () -> activityHolder;

        assertSame(component, ComponentLookup.getComponent(fragmentHolder, Injector.class));
        assertThrows(IllegalStateException.class, () -> ComponentLookup.getComponent(new Object(), Injector.class));
    }
}
