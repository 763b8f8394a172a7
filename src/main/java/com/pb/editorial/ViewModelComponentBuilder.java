package com.pb.editorial;

import dagger.hilt.android.ViewModelLifecycle;

/**
 * Builder of the app's view-model component (EditorialNavHost). The component keeps no lifecycle,
 * so the one Hilt hands over is not kept.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    @Override
    default ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }
}
