/*
 * Renews the session JWT through the API client and applies the result. Any failure requests
 * logout and drops the client's refresh token. A success stores the new token in user config and
 * in the client, signals bookmark and sync refreshes, then fetches the data-collection config to
 * update addon info, the membership link, the member profile and sign-up state. jwtRenewing is
 * cleared on both branches.
 */
package com.pb.editorial

import app.util.AppEvents
import app.util.toMemberProfile

class RenewJwtAction(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val response = activity.talnoroApiClient.renewJwt()

        // Local helper so that all three failure conditions below share one cleanup path.
        fun renewJwtFailure() {
            AppEvents.getInstance().requestLogout()
            activity.talnoroApiClient.refreshToken = null
            activity.jwtRenewing = false
        }
        // A null response, a non-success code and a missing body are all treated alike.
        if (response == null || !response.isSuccessful || response.body() == null) {
            renewJwtFailure()
        } else {
            val loginResponse = response.body()!!
            activity.userConfigHelper.setJwt(loginResponse.token)
            activity.talnoroApiClient.refreshToken = loginResponse.token
            // The flag is cleared before the data-config request, so it does not depend on that
            // second call.
            activity.jwtRenewing = false

            activity.eventBus.postBookmarkChanged(true)
            activity.eventBus.postSyncRequested(true)

            val dataResponse = activity.talnoroApiClient.dataCollectionConfig()
            val dataCollection = dataResponse.body()
            if (response.isSuccessful && dataCollection != null) {
                activity.bookmarkStore.addonInfo = dataCollection
                activity.userConfigHelper.setMembershipCardLink(dataCollection.memberCardMagicLink)
                activity.userConfigHelper.setMemberProfile(dataCollection.toMemberProfile())
                // Only an explicit false sets the form flag; a null dataCollected leaves it
                // untouched.
                if (dataCollection.dataCollected == false) {
                    activity.userConfigHelper.setNeedFillInForm(true)
                }
                activity.triggerSignUp()
            }
        }
    }
}
