/*
 * Tests KfcFirebaseMessagingService under Robolectric. A BackendStub is started for each test
 * instance and set as the API base URL, and the shadow NotificationManager shows what the service
 * posted. A data message with url and target must post one notification on the "default" channel;
 * the tap intent carries the URL as its data and the target as a LinkTarget extra. A message
 * flagged "_ab" posts nothing locally, and a new token must reach the backend's devices.
 */
package jp.co.cymero

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiSettings
import backend.BackendStub
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import link.LinkTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Field initialisers run once per test instance, so each test gets its own backend, which
     * stop() shuts down afterwards.
     */
    private val backend = BackendStub.start().also { ApiSettings.setBaseUrl(app, it.baseUrl) }
    private val service = Robolectric.buildService(KfcFirebaseMessagingService::class.java).create().get()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun stop() = backend.stop()

    @Test
    fun dataMessagePostsANotificationOnTheAppsChannelWhoseTapCarriesTheUrl() {
        service.onMessageReceived(
            RemoteMessage.Builder("app").setMessageId("m-1")
                .addData("url", "adiorama://campaign").addData("target", "outside").build()
        )

        val notification = notifications.allNotifications.single()
        assertEquals("default", notification.channelId)
        assertTrue(notifications.notificationChannels.any { it.id == "default" })
        // Reads back the intent saved inside the notification's PendingIntent, which is what a tap
        // would launch.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("adiorama://campaign", intent.dataString)
        assertEquals(LinkTarget.OUTSIDE, intent.getSerializableExtra("target"))
    }

    @Test
    fun brazeMessageGoesToBrazeAndPostsNoLocalNotification() {
        service.onMessageReceived(RemoteMessage.Builder("app").setMessageId("m-2").addData("_ab", "true").build())

        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun newTokenReachesTheServer() {
        val token = FirebaseMessaging.getInstance().token.result
        service.onNewToken(token)

        val deadline = System.currentTimeMillis() + 5_000
        // The token upload finishes asynchronously, so the test polls for up to 5 s, idling the
        // main looper every 20 ms, and reads the backend's devices under the backend's own lock.
        while (synchronized(backend) { backend.information.devices.isEmpty() } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(token), synchronized(backend) { backend.information.devices.values.map { it["push_token"] } })
    }
}
