package app.addon

import com.quarelix.android.talnoro.addon.responses.models.FormField
import java.io.Serializable

/**
 * One page of a server-driven form: its title, its back and forward buttons and its fields.
 */
class AddonItem(
    val title: String,
    val secondaryButton: ButtonModel,
    val button: ButtonModel,
    val fields: List<FormField>
) : Serializable
