/*
 * Login reply adding a logged-in flag, a User, a JWT and a plain token on top of
 * ErrorMessageResponse; keys missing from the reply leave false or an empty string.
 */
package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2

class LoginResponse2 : ErrorMessageResponse() {

    @b_2("is_user_logged_in")
    val isUserLoggedIn: Boolean = false

    @b_2("user")
    private var user: User? = null

    @b_2("jwt_token")
    val jwtToken: String = ""

    @b_2("token")
    val token: String = ""

    companion object
}
