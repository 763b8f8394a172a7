/*
 * Turns a CurrencyPrices value into display text for the shopping currency stored in
 * AppPreferences, which is read again on every call. formatPrice picks the matching Price, and
 * formatAmount unwraps its value string.
 */
package shopping;

import app.util.AppPreferences;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.catalog.Price;

import app.catalog.CurrencyPrices;

public final class PriceFormatter {

    private AppPreferences currencyHelper;

    public PriceFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        currencyHelper = new AppPreferences(context);
    }

    public final String formatPrice(CurrencyPrices productPrice) {
        Intrinsics.checkNotNullParameter(productPrice, "productPrice");
        String currency = currencyHelper.getShoppingCurrency();
        Price priceObj;
        // A switch on a null String throws NullPointerException, so getShoppingCurrency must not
        // return null. Any code outside the nine listed, such as "SEK", uses the USD price.
        switch (currency) {
            case "USD":
                priceObj = productPrice.getUsd();
                break;
            case "EUR":
                priceObj = productPrice.getEur();
                break;
            case "GBP":
                priceObj = productPrice.getGbp();
                break;
            case "AUD":
                priceObj = productPrice.getAud();
                break;
            case "CAD":
                priceObj = productPrice.getCad();
                break;
            case "JPY":
                priceObj = productPrice.getJpy();
                break;
            case "CNY":
                priceObj = productPrice.getCny();
                break;
            case "HKD":
                priceObj = productPrice.getHkd();
                break;
            case "TWD":
                priceObj = productPrice.getTwd();
                break;
            default:
                priceObj = productPrice.getUsd();
                break;
        }
        if (priceObj == null) {
            // A listed currency with no price also falls back to USD; for example "JPY" with
            // getJpy() null returns the USD value.
            priceObj = productPrice.getUsd();
        }
        return formatAmount(priceObj);
    }

    private final String formatAmount(Price product) {
        String value = (product != null)
                ? product.getValue()
                : null;
        // A missing Price or a missing value yields an empty string rather than null.
        return (value != null)
                ? value
                : "";
    }
}
