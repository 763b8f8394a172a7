package com.pb.editorial;

/**
 * Builder of the app's activity component (EditorialInjectors), one per activity.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
