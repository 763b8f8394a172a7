package com.pb.editorial;

/**
 * Implemented by EditorialInjectors; MainApplicationBase casts n() to this type.
 */
public interface MainApplicationInjector {
    /**
     * Injects the dependencies of {@code mainApplication}.
     */
    void injectMainApplication(MainApplication mainApplication);
}
