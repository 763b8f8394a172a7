/*
 * Gson request body whose refresh token is serialized under the key refreshToken.
 */
package app.auth

import com.google.gson.annotations.SerializedName as ErrorReportMapper

data class RefreshTokenRequest(
    @ErrorReportMapper("refreshToken")
    var refreshToken: String? = "")
