/*
 * Holds remote settings, each with a default so a JSON payload may leave out any of them, while
 * Moshi generates the adapter.
 */
package au.com.melmeren.model

import com.squareup.moshi.JsonClass

/**
 * remoteConfigUpdateInterval defaults to 24 * 60 * 60 = 86400, and heartbeat and tempo each
 * default to a freshly built config.
 */
@JsonClass(generateAdapter = true)
data class RemoteConfig(
    val applicationLoggingEnabled: Boolean = false,
    val beaconActivationCoefficient: Double = 0.5,
    val beaconActivationDistance: Double = 30.0,
    val beaconCooloffCycleSecs: Int = 10,
    val beaconDiscoveyCycleSecs: Int = 20,
    val beaconReevaluationDistance: Double = 25.0,
    val checkoutDistanceAccuracy: Double = 50.0,
    val checkoutTimeAccuracy: Double = 60.0,
    val enableAlarmClock: Boolean = false,
    val filteringEnabled: Boolean = false,
    val heartbeat: HeartBeatConfig = HeartBeatConfig(),
    val tempo: TempoConfig = TempoConfig(),
    val trackingOnGpsAccuracyThreshold: Double = 200.0,
    val triggeringOnGpsAccuracyThreshold: Double = TRIGGERING_ON_GPS_ACCURACY_THRESHOLD_DEFAULT,
    val triggeringOnWifiAccuracyThreshold: Double = TRIGGERING_ON_WIFI_ACCURACY_THRESHOLD_DEFAULT,
    val useCaseType: UseCaseType = UseCaseType.DEFAULT,
    val remoteConfigUpdateInterval: Int = 24 * 60 * 60
) {
    companion object {
        /**
         * Private, so only this class can read the GPS threshold default.
         */
        private const val TRIGGERING_ON_GPS_ACCURACY_THRESHOLD_DEFAULT: Double = 20.0
        /**
         * Internal, unlike the GPS default, so other code in the module can reuse the Wi-Fi
         * threshold default.
         */
        internal const val TRIGGERING_ON_WIFI_ACCURACY_THRESHOLD_DEFAULT: Double = 100.0
    }
}
