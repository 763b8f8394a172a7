package com.pb.editorial

import app.util.AppEvents
import util.toMemberProfile

class RenewJwtAction(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val response = activity.talnoroApiClient.renewJwt()

        // A null, unsuccessful or bodiless renewal logs the user out and clears the client's
        // refresh token.
        fun renewJwtFailure() {
            AppEvents.getInstance().postLogout()
            activity.talnoroApiClient.refreshToken = null
            activity.jwtRenewing = false
        }
        if (response == null || !response.isSuccessful || response.body() == null) {
            renewJwtFailure()
        } else {
            val loginResponse = response.body()!!
            // The new token is stored in user config and on the API client.
            activity.userConfigHelper.refreshToken = loginResponse.token
            activity.talnoroApiClient.refreshToken = loginResponse.token
            // Cleared before the follow-up posts and config fetch, so an exception there leaves
            // the flag reset.
            activity.jwtRenewing = false

            activity.eventBus.postBookmarkChanged(true)
            activity.eventBus.postSyncRequested(true)

            val dataResponse = activity.talnoroApiClient.getDataCollectionConfig()
            val dataCollection = dataResponse.body()
            if (response.isSuccessful && dataCollection != null) {
                activity.bookmarkStore.setDataCollectionResponse(dataCollection)
                activity.userConfigHelper.memberProfile = toMemberProfile(dataCollection)
                if (dataCollection.dataCollected == false) {
                    activity.userConfigHelper.dataCollected = true
                }
                activity.triggerSignUp()
            }
        }
    }
}
