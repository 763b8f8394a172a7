package com.pb.editorial;

/**
 * Builder of the app's service component (EditorialServiceHub), one per service.
 */
public interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
}
