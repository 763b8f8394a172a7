package com.pb.editorial;

/**
 * Builder of the app's fragment component (EditorialListenerHub), one per fragment.
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
}
