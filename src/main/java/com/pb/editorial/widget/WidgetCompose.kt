@file:JvmName("WidgetCompose")

package com.pb.editorial.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse

/** The widget article card, as Kotlin composables call it; it draws WidgetArticleKt.WidgetArticle. */
@Composable
fun WidgetArticle(item: TalnoroArticleResponse, onClick: (TalnoroArticleResponse) -> Unit) {
    val click = object : dm.l_2<TalnoroArticleResponse, Unit> {
        override fun invoke(p1: TalnoroArticleResponse) = onClick(p1)
    }
    WidgetArticleKt.WidgetArticle(item, click, null, f1.Composer.wrap(currentComposer), 0, 4)
}

/** A composable block in the form the decompiled composables take their content in. */
@Suppress("UNCHECKED_CAST")
fun seeAllContent(block: @Composable () -> Unit): Function2<androidx.compose.runtime.Composer, Int, Unit> =
    block as Function2<androidx.compose.runtime.Composer, Int, Unit>
