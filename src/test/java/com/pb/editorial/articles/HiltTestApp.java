/*
 * Serves Hilt components as JDK dynamic proxies so that tests fill a screen's fields through one
 * static Consumer. The application's component implements only the retained-builder and
 * fragment-context-fix entry points. Each other component is built on demand when a proxy method
 * returns a type that proxy lacks, and make widens it with the entry points and injector
 * interfaces that level needs. A method whose name starts with inject hands its first argument to
 * injector. Set-returning methods give an empty set, and the retained lifecycle getter gives a new
 * RetainedLifecycleImpl.
 */
package com.pb.editorial.articles;

import android.app.Application;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Test application standing in for the Hilt application while the app's Dagger graph is not in
 * the build: the activity and fragment components it hands out implement the screens' injector
 * interfaces and pass every inject call to {@link #injector}, so a test sets the screen's fields by
 * hand.
 */
public class HiltTestApp extends Application implements GeneratedComponentManager<Object> {
    /**
     * Static so a test can set it before Robolectric builds the screen; it stays set across tests
     * until replaced.
     */
    public static Consumer<Object> injector = target -> { };
    /** Injector interfaces the components implement; a test adds its screen's if missing. */
    public static final List<Class<?>> injectorTypes = new ArrayList<>(Arrays.asList(CommentsActivityInjector.class));

    // The retained-component manager's entry points are public, its outer class is not.
    private static final String RETAINED = "dagger.hilt.android.internal.managers.ActivityRetainedComponentManager$";

    /**
     * Made once per application, and generatedComponent always returns this one proxy.
     */
    private final Object component = make(type(RETAINED + "ActivityRetainedComponentBuilderEntryPoint"),
            type("dagger.hilt.android.flags.FragmentGetContextFix$FragmentGetContextFixEntryPoint"));

    /**
     * A missing class becomes an unchecked exception, which fails the application's construction
     * and with it the test.
     */
    private static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object generatedComponent() {
        return component;
    }

    /**
     * Every proxy also implements GeneratedComponent. For example, make(ActivityRetainedComponent)
     * also adds the activity builder entry point and the retained lifecycle entry point. A
     * component made for ActivityComponent or FragmentComponent also receives every type in
     * injectorTypes, so a screen's inject method is present at either level.
     */
    private static Object make(Class<?>... types) {
        List<Class<?>> all = new ArrayList<>(Arrays.asList(types));
        if (!all.contains(GeneratedComponent.class)) {
            all.add(GeneratedComponent.class);
        }
        if (all.contains(ActivityRetainedComponent.class)) {
            all.add(ActivityComponentManager.ActivityComponentBuilderEntryPoint.class);
            all.add(type(RETAINED + "ActivityRetainedLifecycleEntryPoint"));
        }
        if (all.contains(ActivityComponent.class)) {
            all.add(FragmentComponentManager.FragmentComponentBuilderEntryPoint.class);
            all.addAll(injectorTypes);
        }
        if (all.contains(FragmentComponent.class)) {
            all.addAll(injectorTypes);
        }
        InvocationHandler handler = (Object proxy, Method method, Object[] args) -> {
            // Proxies dispatch only equals, hashCode and toString from Object. These are answered
            // here by identity and a fixed label, so proxies can sit in hash-based collections.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return "HiltTestApp component";
                }
            }
            // Every inject-prefixed method forwards its target whatever the parameter type, and
            // returns null to fit void injectors.
            if (method.getName().startsWith("inject")) {
                injector.accept(args[0]);
                return null;
            }
            Class<?> type = method.getReturnType();
            if (type == java.util.Set.class) {
                return java.util.Collections.emptySet();
            }
            if (type == dagger.hilt.android.ActivityRetainedLifecycle.class) {
                return new RetainedLifecycleImpl();
            }
            // When the proxy already implements the return type it returns itself, as a builder
            // step returning its own builder does. Otherwise a new proxy is made for that type,
            // which is how builder-to-component chains are walked.
            return type.isInstance(proxy) ? proxy : make(type);
        };
        // Proxy rejects an interface listed twice, so injectorTypes must hold no duplicates.
        return Proxy.newProxyInstance(HiltTestApp.class.getClassLoader(), all.toArray(new Class<?>[0]), handler);
    }
}
