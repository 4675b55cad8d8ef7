/*
 * Background WorkManager job that posts the device's position, client details and config-driven
 * limits to the configured endpoint as JSON and stores the rules it gets back. doWork builds the
 * request through buildRulesRequest and buildClientData, sends it synchronously with OkHttp, and
 * maps the HTTP outcome to a WorkManager Result while recording error codes or messages on the
 * shared RulesManager. ProjectConfig supplies the device id, fence limit, endpoint and last
 * location fix, so it must be populated before the job runs.
 */
package au.com.melmeren.point.net.engine

import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import au.com.melmeren.application.model.credentials.DeviceCredentials
import au.com.melmeren.application.model.point.ClientData
import au.com.melmeren.application.model.point.PointRequest
import au.com.melmeren.point.SdkUtils
import au.com.melmeren.point.api.ApiFactory
import au.com.melmeren.point.data.DataModule
import au.com.melmeren.point.net.engine.lufilter.LocationFix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import au.com.melmeren.point.DeviceStatus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CancellationException

internal class RuleDownloadWorker(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    /**
     * Combines config values, the location fix and client data into one rules request; a missing
     * device id falls back to an empty id, and the platform is always sent as "Android".
     */
    private fun buildRulesRequest(
        context: Context,
        locationFix: LocationFix
    ): PointRequest.RulesRequest {
        val projectConfigManager = ProjectConfig.getInstance(context)

        val deviceId = projectConfigManager.deviceId ?: ""
        val deviceCredentials = DeviceCredentials(
            deviceId,
            "Android"
        )

        val clientData = buildClientData(context, locationFix.provider)

        return PointRequest.RulesRequest(
            clientData = clientData,
            currentDevicePosition = locationFix.point,
            maxNumberOfFencesToReturn = projectConfigManager.maxNumberOfFencesToReturn,
            version = SdkUtils.sdkVersion(),
            credentials = deviceCredentials
        )
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.Default) {
        val rulesManager = RulesManager.getInstance(this@RuleDownloadWorker.applicationContext)
        try {
            val projectConfigManager = ProjectConfig.getInstance(this@RuleDownloadWorker.applicationContext)

            val rulesRequest = buildRulesRequest(
                this@RuleDownloadWorker.applicationContext,
                projectConfigManager.locationFix
            )

            // With no endpoint, the throw lands in the generic catch below, so the job records
            // "Endpoint url missing" as the error and asks for a retry.
            val dataRequest = projectConfigManager.endpointUrl?.run {
                val jsonAdapter = DataModule.moshi.adapter(
                    PointRequest.RulesRequest::class.java
                )
                val json = jsonAdapter.toJson(rulesRequest)
                val body = json.toRequestBody("application/json".toMediaTypeOrNull())

                Request.Builder().addHeader("Serialization-Type", "json")
                    .url(this)
                    .post(body)

            } ?: throw IllegalStateException("Endpoint url missing")


            // execute blocks until the response arrives, and use closes the response on every
            // branch of the when.
            ApiFactory.httpClient()
                .newCall(dataRequest.build()).execute().use { response ->
                    LogUtil.e("RulesDownload response: $response", applicationContext, true, true)

                    // 404 and 403 are final failures with fixed error codes, and any other non-2xx
                    // status is retried with its status message; for example, a 500 sets the error
                    // to its reason phrase and returns retry.
                    when {
                        response.code == 404 -> {
                            rulesManager.error = "3"
                            Result.failure()
                        }
                        response.code == 403 -> {
                            rulesManager.error = "16"
                            Result.failure()
                        }
                        !response.isSuccessful -> {
                            rulesManager.error = response.message
                            Result.retry()
                        }
                        else -> {
                            // The body can be read only once, so its string is kept and handed to
                            // saveRules; a null body is treated as transient and retried.
                            val stringResponse = response.body?.string()
                            if (stringResponse == null) {
                                Result.retry()
                            } else {
                                rulesManager.rules().saveRules(stringResponse)
                                Result.success()
                            }
                        }
                    }
                }
        } catch (exception: CancellationException) {
            // A cancelled job is logged and reported as success rather than retry.
            LogUtil.e("RuleDownload cancelled", this@RuleDownloadWorker.applicationContext, true, true)
            return@withContext Result.success()
        } catch (exception: Exception) {
            exception.printStackTrace()
            LogUtil.e(
                "Exception while downloading rules $exception",
                this@RuleDownloadWorker.applicationContext,
                true,
                true
            )
            exception.printStackTrace()
            // Any other exception, such as a network or serialization failure, stores its message
            // on the rules manager and asks WorkManager to retry.
            rulesManager.error = exception.message
            return@withContext Result.retry()
        }
    }

    /**
     * Gathers device state for the request: screen interactivity from PowerManager, battery level,
     * a manufacturer_model string, the OS release and the current speed.
     */
    internal fun buildClientData(context: Context, locationMethod: String): ClientData {

        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isInteractive = pm.isInteractive.toString()
        // Speed magnitude is in metres per second and multiplying by 3.6 gives km/h, so 10 m/s
        // becomes 36 km/h; a NaN magnitude is sent as 0.
        val currentSpeedKmPerHour = SpeedTracker.currentSpeed().run {
            if (this.magnitude.isNaN()) 0f else this.magnitude * 3.6f
        }
        return ClientData(
            installationRef = InstallRefStore.getInstance(context).installRef,
            locationMethod = locationMethod,
            batteryStatus = DeviceStatus.getBatteryLevel(context).toString(),
            backLightStatus = isInteractive,
            deviceType = "${Build.MANUFACTURER}_${Build.MODEL}",
            osVersion = Build.VERSION.RELEASE,
            speed = currentSpeedKmPerHour
        )
    }
}
