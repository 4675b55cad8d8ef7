package usecase

import android.content.Context
import api.ApiClient
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import jp.co.cymero.infrastructure.api.json.consols.DeviceIdJson
import jp.co.cymero.infrastructure.api.json.consols.FcmIdResponseJson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Registers this device's current push token with the member API (consols/devices). The device
 * id is made once per install and kept in the app's preferences.
 */
class SyncDeviceTokenUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val client: ApiClient,
) {
    /** A failure (no token, no connection) is logged; the next new token tries again. */
    suspend operator fun invoke() {
        try {
            val token = currentToken()
            client.call<FcmIdResponseJson>("POST", "consols/devices", FcmIdResponseJson::class.java, DeviceIdJson(deviceId(), token))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag("SyncDeviceToken").w(e)
        }
    }

    private suspend fun currentToken(): String = withContext(Dispatchers.IO) {
        Tasks.await(FirebaseMessaging.getInstance().token)
    }

    private fun deviceId(): String {
        val preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        return preferences.getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_ID, it).apply() }
    }

    private companion object {
        const val KEY_DEVICE_ID = "device_id"
    }
}
