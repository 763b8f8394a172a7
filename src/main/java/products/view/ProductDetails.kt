@file:JvmName("ProductDetailsCompose")

package products.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.catalog.CardItem

/**
 * The product card, as Kotlin composables call it; it draws ProductItemViewKt.ProductDetails
 * (a tap on the card opens the details, the bookmark icon is the other click).
 */
@Composable
fun ProductDetails(item: CardItem, modifier: Modifier = Modifier, onDetailClick: () -> Unit, onClick: () -> Unit) {
    ProductItemViewKt.ProductDetails(item, r1.Modifier.of(modifier), action(onDetailClick), action(onClick),
        f1.Composer.wrap(currentComposer), 0)
}

private fun action(block: () -> Unit) = object : dm.a_2<Unit> {
    override fun invoke() = block()
}
