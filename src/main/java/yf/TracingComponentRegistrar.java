/*
 * Copies a registrar's components into a new list in the same order. A component whose i() is
 * non-null is replaced by the copy from t(...), whose factory calls invokeTraced. invokeTraced
 * runs the original factory, h().a(container), between c_2.b(name) and c_2.a().
 */
package yf;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import le.e_2;
import le.j_2;

public class TracingComponentRegistrar implements j_2 {
    private static Object invokeTraced(String str, le.c_2 component, le.b_2 container) {
        try {
            c_2.b(str);
            return component.h().a(container);
        } finally {
            c_2.a();
        }
    }

    @Override
    public List<le.c_2<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (le.c_2<?> component : componentRegistrar.getComponents()) {
            final String name = component.i();
            if (name != null) {
                // component is reassigned just below, so the anonymous class captures this final
                // copy and calls the unwrapped factory.
                final le.c_2<?> original = component;
                // Wrap the factory so that component creation runs inside a named trace section
                component = component.t(new e_2() {
                    @Override
                    public final Object a(le.b_2 container) {
                        return TracingComponentRegistrar.invokeTraced(name, original, container);
                    }
                });
            }
            // Components whose i() returns null are added unchanged.
            arrayList.add(component);
        }
        return arrayList;
    }
}
