/*
 * Tells distinctUntilChanged that two header values are equal when listName, startingPosition,
 * url, widgetType, refreshCount and list all match. Any difference lets the new value through.
 */
package com.pb.editorial.articles

import analytics.events.WidgetEmitData

internal object HeaderChangeComparator : Function2<WidgetEmitData, WidgetEmitData, Boolean> {
    override fun invoke(old: WidgetEmitData, new: WidgetEmitData): Boolean {
        return old.listName == new.listName && old.startingPosition == new.startingPosition
                && old.url == new.url && old.widgetType == new.widgetType &&
                old.refreshCount == new.refreshCount && old.list == new.list
    }
}
