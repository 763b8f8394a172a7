/*
 * Equality test for distinctUntilChanged: two emissions match when refreshCount, startingPosition,
 * listName, list and widgetType are all equal, and pageLocationUrl is not compared.
 */
package com.pb.editorial.articles

import analytics.events.WidgetEmitData

internal object ContentsComparator: Function2<WidgetEmitData,WidgetEmitData,Boolean>{
        override fun invoke(
            old: WidgetEmitData,
            new: WidgetEmitData
        ): Boolean {
            return old.refreshCount==new.refreshCount&&old.startingPosition==new.startingPosition&&old.listName==new.listName&&old.list==new.list&&old.widgetType==new.widgetType
        }
    }
