package form

/**
 * Which server-driven form the form screen shows: the club sign-up or the profile edit.
 */
enum class FormType {
    SignUp,
    EditProfile
}
