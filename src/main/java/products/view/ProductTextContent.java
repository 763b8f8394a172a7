/*
 * Draws the price texts inside the flow row that ProductDetailsInner builds: an optional original
 * price, then the current price. Both use r_2.f(11) and the font from w2.l_2.y.a(), but in colors
 * i0_2.b.f() and i0_2.b.a(). changed holds the parent's dirty value, so each text call shifts out
 * its own argument's slot.
 */
package products.view;

import androidx.compose.ui.e_2;

import d1.r1_2;

import dm.p_2;

import em.t_2;

import f1.l_2;
import f1.n_2;

import f3.r_2;

import kotlin.Unit;

import w1.i0_2;

import w2.n0_2;

final class ProductTextContent extends t_2 implements p_2 {

     final String originalPrice;

     final int changed;

     final String price;

     public final void showProductText(l_2 composer, int lambdaChanged) {
        if ((lambdaChanged & 0xb) == 2 && composer.v()) {
            composer.C();
        } else {
            if (n_2.K()) {
                n_2.V(1808222139, lambdaChanged, -1, "com.pb.editorial.compose.products.ProductDetailsInner.<anonymous>.<anonymous> (ProductItemView.kt:200)");
            }
            composer.e(780942589);
            CharSequence sequence = originalPrice;
            // A null or empty originalPrice, which ProductDetails passes when there is no sale,
            // draws nothing here. The e/N pair around it keeps the group the same either way.
            if (sequence != null && sequence.length() != 0) {
                n0_2 originalFont = w2.l_2.y.a();
                long originalFontSize = r_2.f(11);
                long originalColor = i0_2.b.f();
                e_2 originalModifier = androidx.compose.foundation.layout.n_2.u(e_2.a_5, null, false, 3, null);
                r1_2.b(originalPrice, originalModifier, originalColor, originalFontSize, null, null, originalFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        changed >> 12 & 0xe | 0xdb0, 0, 130992);
            }
            composer.N();
            n0_2 priceFont = w2.l_2.y.a();
            long priceFontSize = r_2.f(11);
            long priceColor = i0_2.b.a();
            e_2 priceModifier = androidx.compose.foundation.layout.n_2.u(e_2.a_5, null, false, 3, null);
            r1_2.b(price, priceModifier, priceColor, priceFontSize, null, null, priceFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    changed >> 15 & 0xe | 0xdb0, 0, 130992);
            if (n_2.K()) {
                n_2.U();
            }
        }
    }

     ProductTextContent(String originalPrice, int changed, String price) {
         super(2);
         this.originalPrice = originalPrice;
         this.changed = changed;
         this.price = price;
     }

     @Override
     public Object invoke(Object composerArg, Object changedArg) {
         showProductText((l_2) composerArg, ((Number) changedArg).intValue());
         return Unit.INSTANCE;
     }
 }
