package app.util

import com.quarelix.android.talnoro.addon.responses.models.BooleanFieldsContent
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.quarelix.android.talnoro.addon.responses.models.ListFieldsContent
import com.quarelix.android.talnoro.addon.responses.models.StringFieldsContent

/**
 * Unknown field names are ignored, and missing ones keep MemberProfile's own defaults. Null values
 * become "", false or an empty list. A name repeated across pages is applied again, so the last
 * one wins.
 */
internal fun DataCollectionResponse.toMemberProfile(): MemberProfile {
    val profile = MemberProfile()

    data?.forEach { page ->
        page.fields?.forEach { field ->
            when (field?.fieldName) {
                // Each key assumes a fixed field class. A field of another class under that name
                // throws ClassCastException.
                ProfileKeys.avatarUrlKey ->
                    profile.setIconUrl((field as StringFieldsContent).defaultValue ?: "")
                ProfileKeys.firstNameKey ->
                    profile.setFirstName((field as StringFieldsContent).defaultValue ?: "")
                ProfileKeys.lastNameKey ->
                    profile.setLastName((field as StringFieldsContent).defaultValue ?: "")
                ProfileKeys.emailKey ->
                    profile.setEmail((field as StringFieldsContent).defaultValue ?: "")
                ProfileKeys.birthdayKey ->
                    profile.setBirthday((field as StringFieldsContent).defaultValue ?: "")
                // Country is a list field, and only its first element is used. An empty or null
                // list gives "".
                ProfileKeys.countryKey ->
                    profile.setCountry((field as ListFieldsContent).defaultValue?.getOrNull(0) ?: "")
                ProfileKeys.subscriptionKey ->
                    profile.setSubscription((field as BooleanFieldsContent).defaultValue ?: false)
                ProfileKeys.interestKey ->
                    profile.setInterest((field as ListFieldsContent).defaultValue?.toMutableList() ?: mutableListOf())
            }
        }
    }

    return profile
}

/**
 * Mutates the fields in place and returns the same object. A non-empty string default is added to
 * selectedItems, a checkbox mirrors its default, and a choice is selected only when its name is in
 * the default list, so a null default deselects every choice.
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
                    field.setChecked(field.defaultValue ?: false)
                is ListFieldsContent ->
                    field.choices?.forEach { choice ->
                        choice.setSelected(field.defaultValue?.contains(choice.name) ?: false)
                    }
            }
        }
    }
    return this
}
