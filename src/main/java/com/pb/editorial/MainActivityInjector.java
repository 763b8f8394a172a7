package com.pb.editorial;

/**
 * Implemented by EditorialInjectors; MainActivityBase casts n() to this type.
 */
public interface MainActivityInjector {
    /**
     * Injects the dependencies of {@code mainActivity}.
     */
    void injectMainActivity(MainActivity mainActivity);
}
