package com.pb.editorial.services

import app.util.AppEvents
import com.google.firebase.messaging.RemoteMessage
import com.pb.editorial.TestApp
import com.pb.editorial.TestGraph
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MessagingServiceTest {

    @Test
    fun pushWithLinkIsPostedAndOneWithoutIsNot() {
        TestGraph.inject = {}
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        val posted = AppEvents.instance.notification.test()

        service.onMessageReceived(RemoteMessage(mapOf("title" to "no link"), RemoteMessage.Notification("ignored")))
        service.onMessageReceived(
            RemoteMessage(mapOf("link" to "https://mag.example/a/7"), RemoteMessage.Notification("New story")))

        posted.assertValueCount(1)
        assertEquals("https://mag.example/a/7", posted.values()[0].link)
        assertEquals("New story", posted.values()[0].body)
    }
}
