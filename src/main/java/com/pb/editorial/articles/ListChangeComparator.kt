/*
 * Treats two list values as equal when listName, startingPosition, url, widgetType, refreshCount
 * and list all match, so distinctUntilChanged drops only exact repeats.
 */
package com.pb.editorial.articles

import analytics.events.WidgetEmitData

internal object ListChangeComparator :  Function2<WidgetEmitData, WidgetEmitData, Boolean> {
    override fun invoke( old: WidgetEmitData, new: WidgetEmitData): Boolean {
        return old.listName == new.listName && old.startingPosition == new.startingPosition
                && old.url == new.url && old.widgetType == new.widgetType &&
                old.refreshCount == new.refreshCount && old.list == new.list
    }
}
