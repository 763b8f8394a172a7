package com.pb.editorial;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builder of the app's activity-retained component (EditorialEntryPoints). The component keeps no
 * saved-state handle, so the holder Hilt hands over is not kept.
 */
public interface ActivityRetainedComponentBuilder
        extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    @Override
    default ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
    }
}
