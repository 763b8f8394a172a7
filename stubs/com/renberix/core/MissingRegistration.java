// Stand-in for the Renberix analytics SDK (com.renberix.core): nothing is registered for a type.
package com.renberix.core;

import kotlin.reflect.KClass;

public class MissingRegistration extends IllegalStateException {
    public MissingRegistration(KClass<?> type) {
        super("Missing registration for " + type);
    }
}
