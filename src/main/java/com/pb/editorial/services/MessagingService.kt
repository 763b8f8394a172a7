/*
 * Handles Firebase messaging callbacks. An incoming message with a "link" data entry becomes a
 * NotificationMessage posted through AppEvents. A new token is stored in AppPreferences, set on
 * the API client and used to renew the JWT through launchHttp. The renewal result is applied on
 * the main thread: a body flagged logged-in replaces the stored JWT, and a failed response without
 * that flag requests a logout. Exceptions from the call are only logged.
 */
package com.pb.editorial.services

import android.util.Log
import app.talnoro.api.TalnoroApiClient as ApiClient
import app.util.AppEvents
import app.util.AppPreferences
import app.util.launchHttp
import com.google.firebase.messaging.RemoteMessage
import notification.NotificationMessage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessagingService : MessagingServiceComponentBase() {

    @Inject
    lateinit var apiClient: ApiClient

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("MessagingService", "onMessageReceived")

        val data: Map<String, String> = remoteMessage.data

        // Messages without a link are ignored here; the text falls back to empty when the message
        // has no notification part.
        if (data.containsKey("link")) {
            AppEvents.instance.postNotification(
                NotificationMessage().apply {
                    message = remoteMessage.notification?.body ?: ""
                    link = data.getValue("link")
                },

            )
        }

    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)

        val userPreferences = AppPreferences.getInstance(this)

        userPreferences.setFirebaseToken(refreshedToken)

        apiClient.authToken = refreshedToken
        // The refresh token is set only for a logged-in user, so renewJwt runs without it
        // otherwise.
        if (userPreferences.isLoggedIn()) {
            apiClient.refreshToken = userPreferences.getJwt()
        }

        launchHttp({

            val httpResponse = apiClient.renewJwt()

            CoroutineScope(Dispatchers.Main).launch {
                // A non-successful response still counts as handled if its body reports a
                // logged-in user; any other failure requests logout.
                if (httpResponse.isSuccessful || httpResponse.body()?.isUserLoggedIn == true) {
                    val body = httpResponse.body()
                    // A successful response whose body is null or not logged in leaves the stored
                    // JWT unchanged.
                    if (body != null && body.isUserLoggedIn) {
                        userPreferences.setJwt(body.jwtToken)
                    }
                } else {
                    AppEvents.instance.requestLogout()
                }
            }

        }, { e ->

            Log.e(
                "MessagingService",
                "failed to renew client; postpone to next app launch",
                e
            )

        })

    }

    companion object

}
