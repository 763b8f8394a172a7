/*
 * Holds the "user" object of a login reply: its "id" as userId and its "displayName".
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

class User : Serializable {
    @b_2("id")
    val userId: String? = null

    @b_2("displayName")
    val displayName: String? = null

    companion object
}
