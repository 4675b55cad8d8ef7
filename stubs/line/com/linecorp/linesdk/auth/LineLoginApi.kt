/*
 * Stand-in for the LINE SDK's login (the SDK is not served here, and LINE's sign-in can't be had):
 * only the members the app calls. The login intent names the channel and the scopes asked for
 * (extras "channel_id", "scopes"); whatever answers it (the LINE app; here, a test playing it)
 * sends back a result intent, which is a success when it carries the user's ID token as the
 * string extra "id_token", and a cancel otherwise. Copied into the app's sources by the build.
 */
package com.linecorp.linesdk.auth

import android.content.Context
import android.content.Intent

import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineIdToken

object LineLoginApi {
    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String, params: LineAuthenticationParams): Intent =
        Intent("com.linecorp.linesdk.auth.LOGIN")
            .putExtra("channel_id", channelId)
            .putExtra("scopes", params.scopes.map { it.code }.toTypedArray())

    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult =
        intent?.getStringExtra("id_token")?.takeIf { it.isNotEmpty() }
            ?.let { LineLoginResult(LineApiResponseCode.SUCCESS, LineIdToken(it)) }
            ?: LineLoginResult(LineApiResponseCode.CANCEL, null)
}
