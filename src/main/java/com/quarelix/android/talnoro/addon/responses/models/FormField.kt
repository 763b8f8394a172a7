package com.quarelix.android.talnoro.addon.responses.models

import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Subclasses pass no arguments, so every default here applies; selectedItems, enabled and readOnly
 * carry no key, and this private defaultValue is separate from each subclass's own.
 */
abstract class FormField(
    @field:b_2("field_name")
    var fieldName: String? = "",
    @field:b_2("type")
    var type: String? = "",
    @field:b_2("question")
    var question: String? = "",
    @field:b_2("required")
    var required: Boolean? = false,
    @field:b_2("disabled")
    var disabled: Boolean? = false,
    @field:b_2("choices")
    val choices: List<Choice>? = null,
    @field:b_2("multiple")
    val multiple: Boolean? = false,
    @field:b_2("display_type")
    val displayType: String? = "",
    @field:b_2("error_msg_required")
    var errorMsgRequired: String? = null,
    @field:b_2("defaultImageUrl")
    private var defaultImageUrl: String? = "",
    @field:b_2("description")
    val description: String? = "",
    private var defaultValue: String? = null,
    val selectedItems: HashSet<String> = HashSet(),
    var enabled: Boolean = false,
    private var readOnly: Boolean = false
) : Serializable
