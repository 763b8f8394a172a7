/*
 * Request body carrying system, region, platform, version and timezone, written by Gson under the
 * listed keys. Only the constructor values feed the generated equals, hashCode and toString;
 * country and section, declared in the class body, take no part in them.
 */
package com.quarelix.android.common.recommendation.requests.models

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

data class RegisterRequest(
    @field:b_2(
        "systemName")
    private val systemName: String? = null,
    @field:b_2(
        "regionCode")
    private val regionCode: String? = null,
    @field:b_2(
        "platform")
    private val platform: String? = null,
    @field:b_2(
        "version")
    private val version: String? = null,
    @field:b_2(
        "timezone")
    private val timezone: Double = 0.0) : Serializable {

    @b_2("country")
    private var country: String? = null

    @b_2("section")
    private var section: String? = null

    companion object
}
