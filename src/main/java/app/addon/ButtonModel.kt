/*
 * One form-page button: its action and label, serializable like AddonItem.
 */
package app.addon

import java.io.Serializable

data class ButtonModel(val type: ButtonType, val text: String) : Serializable
