// Stand-in for the Renberix analytics SDK (com.renberix.core): the SDK was used before its configuration was registered.
package com.renberix.core;

public class MissingConfig extends IllegalStateException {
    public MissingConfig() {
        super("Renberix is not configured");
    }
}
