/*
 * Holds one optional Price per currency, each read from the JSON key named by its upper-case
 * currency code; a currency missing from the payload stays null.
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import java.io.Serializable

data class CurrencyPrices(
        @ApiField("HKD") val hkd: Price? = null,

        @ApiField("AUD") val aud: Price? = null,

        @ApiField("TWD") val twd: Price? = null,

        @ApiField("JPY") val jpy: Price? = null,

        @ApiField("EUR") val eur: Price? = null,

        @ApiField("GBP") val gbp: Price? = null,

        @ApiField("USD") val usd: Price? = null,

        @ApiField("CAD") val cad: Price? = null,

        @ApiField("CNY") val cny: Price? = null
) : Serializable {
        /**
         * Absent currencies print as null in this text.
         */
        override fun toString(): String =
                "Price(hKD=$hkd, aUD=$aud, tWD=$twd, jPY=$jpy, eUR=$eur, gBP=$gbp, uSD=$usd, cAD=$cad, cNY=$cny)"
}
