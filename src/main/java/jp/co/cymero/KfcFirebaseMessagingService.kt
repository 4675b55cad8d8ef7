/*
 * Receives Firebase Cloud Messaging pushes and either hands them to Braze or posts them as local
 * notifications, and re-syncs the device token whenever Firebase issues a new one. A message whose
 * data marks it for A/B testing is copied key by key into an intent bundle for BrazePushReceiver.
 * Any other message becomes a notification that opens MainActivity with an optional url and link
 * target taken from its data. Hilt injects the token use case into the generated base class before
 * the callbacks run.
 */
package jp.co.cymero

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.braze.push.BrazePushReceiver
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymero.ui.MainActivity
import jp.dreambrain.adiorama.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import messaging.MessagingLog
import util.toLinkTarget
import timber.log.Timber
import usecase.SyncDeviceTokenUseCase

@AndroidEntryPoint(FirebaseMessagingService::class)
class KfcFirebaseMessagingService : Hilt_KfcFirebaseMessagingService() {

  @Inject
  lateinit var syncDeviceTokenUseCase: SyncDeviceTokenUseCase

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    super.onMessageReceived(remoteMessage)

    // A missing "_ab" key, or any value other than exactly "true", sends the message to the
    // local-notification branch.
    val isAbTest = "true" == remoteMessage.data.getOrDefault("_ab", null)
    if (isAbTest) {
      // Messages flagged with "_ab" are handed over to the Braze push receiver
      val messageData = remoteMessage.data
      Logger.log(MessagingLog, Log.VERBOSE) { "Firebase message data: $messageData" }
      val intent = Intent("firebase_messaging_service_routing_action")

      val bundle = Bundle()
      messageData.forEach { (key, value) ->
        Logger.log(MessagingLog, Log.INFO) { "Firebase payload: $key = $value" }
        bundle.putString(key, value)
      }
      intent.putExtras(bundle)

      BrazePushReceiver.handleReceivedIntent(this, intent, true)
    } else {
      // Any other message is shown as a local notification
      Logger.log(MessagingLog, Log.VERBOSE) { "Firebase message: $remoteMessage" }
      val channelId = remoteMessage.notification?.channelId
      // This value serves as both the PendingIntent request code and the notification id. Messages
      // without an id all get 0, so each one replaces the previous notification.
      val notificationId = remoteMessage.messageId?.hashCode() ?: 0

      // A missing "url" or "target" key passes null, and MainActivity then receives no deep link
      // for that part.
      val intent = MainActivity.createIntent(
          context = this,
          uri = remoteMessage.data.getOrDefault("url", null)?.let { url -> Uri.parse(url) },
          target = remoteMessage.data.getOrDefault("target", null)?.toLinkTarget(),
      )
      // FLAG_ONE_SHOT lets the tap fire only once, and FLAG_IMMUTABLE keeps the receiving side
      // from altering the wrapped intent.
      val pendingIntent = PendingIntent.getActivity(
          this,
          notificationId,
          intent,
          PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
      )
      // A message with no channel falls back to the default channel, which is created on demand.
      val notification = NotificationCompat.Builder(this, channelId ?: defaultChannelId())
          .setContentTitle(remoteMessage.notification?.title)
          .setContentText(remoteMessage.notification?.body)
          .setSmallIcon(R.drawable.ic_push_notification)
          .setAutoCancel(true)
          .setContentIntent(pendingIntent)
          .build()
      NotificationManagerCompat.from(this)
          .notify(notificationId, notification)
    }
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)
    Timber.tag("MessagingService")
        .d("firebase token changed: $token")
    // The sync runs on a new scope that is not tied to the service's lifecycle, so the callback
    // returns without waiting.
    CoroutineScope(Dispatchers.Default).launch {
      syncDeviceTokenUseCase()
    }
  }

  /** The app's own channel, for messages that name none (Android 8+ posts nothing on channel ""). */
  private fun defaultChannelId(): String {
    val channel = NotificationChannelCompat.Builder(DEFAULT_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
        .setName(getString(R.string.notification_channel_default))
        .build()
    // Creating a channel whose id already exists does not add a duplicate channel, so running this
    // on every fallback is harmless.
    NotificationManagerCompat.from(this).createNotificationChannel(channel)
    return DEFAULT_CHANNEL_ID
  }

  private companion object {
    const val DEFAULT_CHANNEL_ID = "default"
  }
}
