package dialog

/**
 * The button a DialogBuilder callback reports. DialogBuilder passes DEFAULT for either button.
 */
enum class DialogButton {
    DEFAULT
}

/**
 * The name the dialog callbacks elsewhere use for the same type.
 */
typealias DialogChoice = DialogButton
