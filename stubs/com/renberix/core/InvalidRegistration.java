// Stand-in for the Renberix analytics SDK (com.renberix.core): a registry factory gave an object of the wrong type.
package com.renberix.core;

import kotlin.reflect.KClass;

public class InvalidRegistration extends IllegalStateException {
    public InvalidRegistration(KClass<?> type) {
        super("Invalid registration for " + type);
    }
}
