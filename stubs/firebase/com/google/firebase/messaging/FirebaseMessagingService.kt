/*
 * Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging): push
 * tokens come from Google's servers, which can't be had here. The members the app calls, no more.
 * The system delivers messages and new tokens by calling onMessageReceived / onNewToken, as a
 * test does.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}
}
