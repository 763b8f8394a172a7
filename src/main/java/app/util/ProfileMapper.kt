/*
 * Two extensions on a data-collection response. One reads field defaults into a new MemberProfile
 * by matching field names against ProfileKeys. The other rewrites each field's selection state
 * from its default so a form can show it. Both walk every page and every field and skip a null
 * page or field list.
 */
package app.util

import com.quarelix.android.talnoro.addon.responses.models.BooleanFormField as BooleanFieldsContent
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.quarelix.android.talnoro.addon.responses.models.ListFormField as ListFieldsContent
import com.quarelix.android.talnoro.addon.responses.models.StringFormField as StringFieldsContent

internal fun DataCollectionResponse.toMemberProfile(): MemberProfile {
    val profile = MemberProfile()

    // Each key is cast to the field class it is expected to have; a field with an unknown name is
    // ignored, and if a name appears twice the later field wins.
    data?.forEach { page ->
        page.fields?.forEach { field ->
            when (field?.fieldName) {
                ProfileKeys.avatarUrlKey ->
                    profile.iconUrl = (field as StringFieldsContent).defaultValue ?: ""
                ProfileKeys.firstNameKey ->
                    profile.firstName = (field as StringFieldsContent).defaultValue ?: ""
                ProfileKeys.lastNameKey ->
                    profile.lastName = (field as StringFieldsContent).defaultValue ?: ""
                ProfileKeys.emailKey ->
                    profile.email = (field as StringFieldsContent).defaultValue ?: ""
                ProfileKeys.birthdayKey ->
                    profile.birthday = (field as StringFieldsContent).defaultValue ?: ""
                // Country takes the first default entry: a default of [a, b] gives a, and an empty
                // or null list gives an empty string.
                ProfileKeys.countryKey ->
                    profile.country = (field as ListFieldsContent).defaultValue?.getOrNull(0) ?: ""
                ProfileKeys.subscriptionKey ->
                    profile.subscription = (field as BooleanFieldsContent).defaultValue ?: false
                // Interest gets a mutable copy of the default list, so editing the profile leaves
                // the response unchanged.
                ProfileKeys.interestKey ->
                    profile.interest = (field as ListFieldsContent).defaultValue?.toMutableList() ?: mutableListOf()
            }
        }
    }

    return profile
}

/**
 * Mutates the fields in place and returns the same object. A non-empty string default is added to
 * selectedItems, a checkbox mirrors its default, and a choice is selected (its name added to
 * selectedItems, which the form reads) only when its name is in the default list, so a null default
 * deselects every choice.
 */
internal fun DataCollectionResponse.normalizeFieldValues(): DataCollectionResponse {
    data?.forEach { page ->
        page.fields?.forEach { field ->
            when (field) {
                is StringFieldsContent ->
                    field.defaultValue?.let { value ->
                        if (value.isNotEmpty())
                            (field.selectedItems as HashSet<String>).add(value)
                    }
                is BooleanFieldsContent ->
                    field.isChecked = field.defaultValue ?: false
                is ListFieldsContent ->
                    field.choices?.forEach { choice ->
                        choice.setSelected(field.defaultValue?.contains(choice.name) ?: false)
                        if (field.defaultValue?.contains(choice.name) == true) field.selectedItems.add(choice.name)
                    }
            }
        }
    }
    return this
}
