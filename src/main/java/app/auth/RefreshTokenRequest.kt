package app.auth

import app.annotations.ErrorReportMapper

/**
 * refreshToken defaults to an empty string, though the type still allows null.
 */
data class RefreshTokenRequest(
    @ErrorReportMapper("refreshToken")
    var refreshToken: String? = "")
