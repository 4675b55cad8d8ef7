package au.com.melmeren.model

import com.squareup.moshi.JsonClass

/**
 * TempoConfig class. Contain the fields to define the tempo configuration
 * @see RemoteConfig
 */
@JsonClass(generateAdapter = true)
data class TempoConfig(

    /**
     * Timeout period for Tempo tracking. Default 1800.
     */
    val tempoTimeoutPeriod: Int = 1800,

    /**
     * Update interval for Tempo tracking. Default 60.
     */
    val tempoUpdateInterval: Int = 60
)
