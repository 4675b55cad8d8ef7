/*
 * Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService.kt). It reads the
 * bundle a message arrives as: the message id under "google.message_id", the notification part
 * under "gcm.notification.*", the data part under every other key.
 */
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val messageId: String?
        get() = bundle.getString(KEY_MESSAGE_ID)

    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { !it.startsWith("google.") && !it.startsWith(NOTIFICATION_PREFIX) }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith(NOTIFICATION_PREFIX) }) Notification(bundle) else null

    class Notification internal constructor(bundle: Bundle) {
        val title: String? = bundle.getString(NOTIFICATION_PREFIX + "title")
        val body: String? = bundle.getString(NOTIFICATION_PREFIX + "body")
        val channelId: String? = bundle.getString(NOTIFICATION_PREFIX + "android_channel_id")
    }

    class Builder(to: String) {
        private val bundle = Bundle().apply { putString("google.to", to) }

        fun setMessageId(messageId: String) = apply { bundle.putString(KEY_MESSAGE_ID, messageId) }

        fun addData(key: String, value: String?) = apply { bundle.putString(key, value) }

        fun build() = RemoteMessage(Bundle(bundle))
    }

    private companion object {
        const val KEY_MESSAGE_ID = "google.message_id"
        const val NOTIFICATION_PREFIX = "gcm.notification."
    }
}
