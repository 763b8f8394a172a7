package app.util

import android.content.Context
import android.content.SharedPreferences
import app.auth.provider.AuthToken
import androidx.core.content.edit

/**
 * Social Network Access Tokens can be stored separately for each Social Network. This helper class
 * makes it easy to save and retrieve tokens associated with Social Networks.
 */
class SocialTokenStorage constructor(context: Context) {
    private val sharedPreferences: SharedPreferences = context
        .getSharedPreferences("SocialNetworkAccessTokenStorage", Context.MODE_PRIVATE)

    /**
     * A Network key is used to associate stored Tokens with a particular Social Network provider.
     */
    protected var networkKey: String? = null
        private set

    /**
     * Set the Social Network Access Token
     *
     * @param value A valid Social Network Access Token or null. If the value is null, the entry is
     * removed from the store.
     * @return The Social Network Access Token storage instance
     */
    fun putToken(value: String?): SocialTokenStorage {
        // Null always removes the current key, while a non-null value is dropped without error if
        // withSocialNetworkType was never called.
        if (value == null) {
            removeCurrentKey()
        } else if (networkKey != null) {
            sharedPreferences.edit {
                putString(networkKey, value)
            }
        }
        return this
    }

    /**
     * The Social Network Access Token under the current key is removed from the Storage.
     *
     * @return The Social Network Access Token storage instance.
     */
    fun removeCurrentKey(): SocialTokenStorage {
        // Without a key there is nothing to remove, so this call does nothing.
        if (networkKey != null) {
            sharedPreferences.edit {
                remove(networkKey)
            }
        }
        return this
    }

    /**
     * This method clears the Social Network Access Tokens stored for each known Social Network.
     */
    fun clearAll() {
        // Removes only these three provider keys, whatever networkKey is currently set to.
        sharedPreferences.edit {
            remove(AuthToken.GoogleToken.token)
            remove(AuthToken.FacebookToken.token)
            remove(AuthToken.AppleToken.token)
        }
    }

    /**
     * The Social Network Access Token Store keeps separate store space by using a key based around
     * the Social Network that the Token was retrieved from.
     *
     * @param socialNetworkType The Social Network for which the Access Token was retrieved from.
     * @return This instance of the Social Network Access Token Storage.
     */
    fun withSocialNetworkType(socialNetworkType: AuthToken): SocialTokenStorage {
        // Later put and remove calls act on this key until another type is chosen.
        networkKey = socialNetworkType.token
        return this
    }

    companion object
}
