/*
 * Holds the field-name strings that profile form fields are matched against; the constants are
 * private and are read through read-only companion properties.
 */
package app.util

internal class ProfileKeys {

    /**
     * The profile mapping compares each field's fieldName with these values, so changing one
     * changes which field fills which profile property.
     */
    companion object KeysAccessor {

        private val AVATAR_URL_KEY = "avatar_url"
        private val FIRST_NAME_KEY = "first_name"
        private val LAST_NAME_KEY = "last_name"
        private val EMAIL_KEY = "email"
        private val BIRTHDAY_KEY = "birthday"
        private val COUNTRY_KEY = "country"
        private val SUBSCRIPTION_KEY = "subscription"
        private val INTEREST_KEY = "interest"

        val birthdayKey: String
            get() = BIRTHDAY_KEY

        val countryKey: String
            get() = COUNTRY_KEY

        val emailKey: String
            get() = EMAIL_KEY

        val firstNameKey: String
            get() = FIRST_NAME_KEY

        val avatarUrlKey: String
            get() = AVATAR_URL_KEY

        val interestKey: String
            get() = INTEREST_KEY

        val lastNameKey: String
            get() = LAST_NAME_KEY

        val subscriptionKey: String
            get() = SUBSCRIPTION_KEY
    }
}
