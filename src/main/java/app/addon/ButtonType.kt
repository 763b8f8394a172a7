package app.addon

/**
 * What a form page's button does: go back a page, go on to the next, or submit the form.
 */
enum class ButtonType {
    Back,
    Continue,
    Complete
}
