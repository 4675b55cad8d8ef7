/*
 * Background work that posts a crash log to a server whose address comes from the input data.
 * doWork runs on the IO dispatcher, builds a request from the device's current state plus the
 * supplied stacktrace, serializes it with Moshi and sends it synchronously with OkHttp. A network
 * I/O error asks WorkManager to retry, and any other exception ends the work as failed.
 */
package au.com.melmeren.point.net.engine

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import au.com.melmeren.application.model.credentials.DeviceCredentials
import au.com.melmeren.application.model.point.PointRequest
import au.com.melmeren.application.model.point.RemoteDeviceDataLogEntry
import au.com.melmeren.model.geo.Point
import au.com.melmeren.point.PointUtils
import au.com.melmeren.point.api.ApiFactory
import au.com.melmeren.point.data.DataModule
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import au.com.melmeren.point.DeviceStatus
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class DataLogWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private fun createDataLogRequest(): PointRequest.DataLogRequest {
        // The speed magnitude is multiplied by 3.6 and shown with one decimal place, so 10.0
        // becomes "36.0"; String.format uses the default locale, so the decimal separator can
        // vary.
        val speed = SpeedTracker.currentSpeed().magnitude * 3.6
        val formattedSpeed = String.format("%.1f", speed)
        val locationManager =
            applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Uses whatever fix the passive provider last cached and does not request a new one; if no
        // fix is cached, a new Location object is used and its default values are reported.
        val location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            ?: Location("")
        val deviceLocation = au.com.melmeren.model.geo.Location().apply {
            accuracy = location.accuracy.toDouble()
            point = Point(location.latitude, location.longitude)
            altitude = location.altitude
        }
        val powerManager =
            applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val screenOn: String = powerManager.isInteractive.toString()
        val deviceCredentials = DeviceCredentials(
            ProjectConfig.get(applicationContext).projectId
                ?: "", "Android"
        )
        // A missing stacktrace input, or a missing project id two lines below, throws here inside
        // doWork's try block, so the work ends as a failure rather than a retry.
        val stackTrace = inputData.getString("stacktrace")!!
        val dataLog = RemoteDeviceDataLogEntry(
            geoLocation = deviceLocation,
            apiKey = ProjectConfig.get(applicationContext).projectId!!,
            installationRef = applicationContext.store().installRef,
            batteryStatus = DeviceStatus.getBatteryLevel(applicationContext).toString(),
            state = PointUtils.getStatus(applicationContext).toString(),
            backLightStatus = screenOn,
            speed = formattedSpeed,
            deviceType = "${Build.MANUFACTURER}_${Build.MODEL}",
            exceptionTraceLog = stackTrace
        )
        return PointRequest.DataLogRequest(
            remoteDeviceDataLogEntry = dataLog,
            version = PointUtils.getVersion(),
            credentials = deviceCredentials
        )
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            logMessage("Sending crash log", applicationContext, true, true)
            val dataLogRequest = createDataLogRequest()
            // A missing endpoint throws IllegalStateException, and the Throwable branch turns that
            // into a permanent failure.
            val endpoint = inputData.getString("endpoint")
                ?: throw IllegalStateException("Endpoint url missing")
            val jsonAdapter = DataModule.moshi.adapter(PointRequest.DataLogRequest::class.java)
            val dataLogRequestJson = jsonAdapter.toJson(dataLogRequest)
            logMessage("DataLog request: $dataLogRequestJson", applicationContext, true, true)
            val mediaType = "application/json".toMediaTypeOrNull()
            val requestBody = dataLogRequestJson.toRequestBody(mediaType)
            val request = Request.Builder()
                .addHeader("Serialization-Type", "json")
                .url(endpoint)
                .post(requestBody)
                .build()
            // execute blocks until a response arrives, and use closes it afterward; any response,
            // whatever its HTTP status, leads to success.
            ApiFactory.client.newCall(request).execute().use {
                logMessage("Crash log sent: $it", applicationContext, true, true)
                Result.success()
            }
        } catch (e: IOException) {
            logMessage("Network error while sending crash log: $e", applicationContext, true, true)
            Result.retry()
        } catch (e: Throwable) {
            logMessage("Exception while sending crash log: $e", applicationContext, true, true)
            Result.failure()
        }
    }
}
