package app.addon

import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import com.google.gson.JsonObject
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse
import com.quarelix.android.talnoro.addon.responses.models.RegisterSuccessResponse
import retrofit2.Response

/**
 * The account forms' data: the user's data-collection config (the form pages and what the user
 * filled in) and the two ways a filled form goes back, the sign-up and the profile edit. The
 * client sends the stored tokens as it finds them.
 */
class AddonRepository(
    private val apiClient: TalnoroApiClient,
    val userStore: AppPreferences,
    private val appState: AppState
) {
    /**
     * The data-collection config the app keeps (AppState.addonInfo), which the sign-up form opens
     * with.
     */
    inner class ConfigStore {
        var value: DataCollectionResponse?
            get() = appState.addonInfo
            set(value) {
                appState.addonInfo = value
            }
    }

    val configStore = ConfigStore()

    suspend fun fetchDataCollection(): Response<DataCollectionResponse> = apiClient.dataCollectionConfig()

    /**
     * Sends a filled sign-up form.
     */
    suspend fun submitDetailForm(body: JsonObject): Response<RegisterSuccessResponse> = apiClient.registerSuccess(body)

    /**
     * Sends an edited profile.
     */
    suspend fun submitListForm(body: JsonObject): Response<RegisterSuccessResponse> = apiClient.editProfile(body)
}
