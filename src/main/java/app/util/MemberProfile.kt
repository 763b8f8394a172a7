/*
 * Holds a member's profile fields as mutable values, each defaulting to empty or false.
 */
package app.util

data class MemberProfile(
    var iconUrl: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var birthday: String = "",
    var email: String = "",
    var country: String = "",
    var subscription: Boolean = false,
    var interest: List<String> = ArrayList()
)
