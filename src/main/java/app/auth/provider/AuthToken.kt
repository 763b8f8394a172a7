/*
 * Closed set of sign-in token kinds, each a singleton object that carries one fixed identifier
 * string.
 */
package app.auth.provider

sealed class AuthToken(val token: String) {

    object FacebookToken : AuthToken("com.101medialab.android.authentication.token.facebook")
    object GoogleToken : AuthToken("com.101medialab.android.authentication.token.google")
    object AppleToken : AuthToken("com.101medialab.android.authentication.token.apple")
}
