/*
 * Treats two item values as repeats only when listName, startingPosition, url, widgetType,
 * refreshCount and list all match. A repeat is dropped before ItemRefreshCollector sees it.
 */
package com.pb.editorial.articles

import analytics.events.WidgetEmitData

internal object ItemChangeComparator :  Function2<WidgetEmitData, WidgetEmitData, Boolean> {
        override fun invoke( old: WidgetEmitData, new: WidgetEmitData ): Boolean {
            return old.listName == new.listName && old.startingPosition == new.startingPosition
                    && old.url == new.url && old.widgetType == new.widgetType &&
                    old.refreshCount == new.refreshCount && old.list == new.list
        }
    }
