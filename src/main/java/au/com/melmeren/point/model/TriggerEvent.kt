package au.com.melmeren.point.model

import au.com.melmeren.application.model.Proximity
import au.com.melmeren.point.net.engine.AppState
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant
import java.util.UUID

/**
 * Each subclass passes one fixed Type to this constructor, so callers never choose eventType and
 * it always matches the concrete class. Being sealed, a when over TriggerEvent is exhaustive. In
 * every subclass, eventTime defaults to the moment of construction, and localEventTime defaults to
 * a value computed from whatever eventTime was passed. Supplying eventTime alone keeps the two in
 * agreement; supplying both lets them disagree.
 */
sealed class TriggerEvent(open val eventType: Type,
                          open val applicationState: AppState,
                          open val eventTime: Instant,
                          open val localEventTime: String) {

    /**
     * This class represents an event that fires when the SDK is successfully initialised.
     */
    @JsonClass(generateAdapter = true)
    data class SdkInitEvent(override val applicationState: AppState, override val eventTime: Instant = Instant.now(),
                            override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.SDK_INIT, applicationState, eventTime, localEventTime)

    /**
     * This class represents an event that fires when the SDK is reset to its initial state.
     */
    @JsonClass(generateAdapter = true)
    data class SdkResetEvent(override val applicationState: AppState, override val eventTime: Instant = Instant.now(),
                             override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.SDK_RESET, applicationState, eventTime, localEventTime)

    /**
     * This class represents an event that fires when the SDK has started monitoring for Geo.
     */
    @JsonClass(generateAdapter = true)
    data class GeoTriggerStartEvent(override val applicationState: AppState, override val eventTime: Instant = Instant.now(),
                                    override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.GEO_TRIGGER_START, applicationState, eventTime, localEventTime)

    /**
     * This class represents an event that fires when the SDK has stopped monitoring for Geo.
     */
    @JsonClass(generateAdapter = true)
    data class GeoTriggerStopEvent(override val applicationState: AppState, override val eventTime: Instant = Instant.now(),
                                   override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.GEO_TRIGGER_STOP, applicationState, eventTime, localEventTime)

    /**
     * This class represents an event that fires when a user has entered a geofence.
     *
     * @property fenceId    Unique id of the geofence
     * @property fenceName  Name of the geofence
     * @property locations  Time-stamped locations around the time of geofence entry
     */
    @JsonClass(generateAdapter = true)
    data class FenceEnteredEvent(val fenceId: UUID, val fenceName: String, val locations: List<RealLocationDetails>, override val applicationState: AppState,
                                 override val eventTime: Instant = Instant.now(), override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.FENCE_ENTERED, applicationState, eventTime, localEventTime)

    /**
     * This class represents an event that fires when a user has exited a geofence.
     *
     * @property fenceId            Unique id of the geofence
     * @property fenceName          Name of the geofence
     * @property distance           Distance travelled relative to the geofence
     * @property distanceRequired   Distance the user had to travel to exit the geofence
     * @property dwellTime          Time spent inside the geofence after entry before exiting
     * @property locations          Time-stamped locations around the time of geofence exit
     */
    @JsonClass(generateAdapter = true)
    data class FenceExitedEvent(val fenceId: UUID, val fenceName: String, val distance: Double, val distanceRequired: Double,
                                val dwellTime: Long, val locations: List<RealLocationDetails>, override val applicationState: AppState,
                                override val eventTime: Instant = Instant.now(), override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.FENCE_EXITED, applicationState, eventTime, localEventTime)

    /**
     * This class represents an event that fires when a user has detected a beacon.
     *
     * @property beaconId   Unique id of the beacon
     * @property beaconName Name of the beacon
     * @property proximity  Approximate distance between the user and the beacon
     * @property locations  Time-stamped locations around the time of beacon detection
     */
    @JsonClass(generateAdapter = true)
    data class BeaconDetectedEvent(val beaconId: UUID, val beaconName: String, val proximity: Proximity,
                                   val locations: List<RealLocationDetails>, override val applicationState: AppState,
                                   override val eventTime: Instant = Instant.now(), override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.BEACON_DETECTED, applicationState, eventTime, localEventTime)

    /**
     * This class represents an event that fires when a user has lost a beacon from view.
     *
     * @property beaconId   Unique id of the beacon
     * @property beaconName Name of the beacon
     * @property proximity  Approximate distance between the user and the beacon
     * @property dwellTime  Time spent within the beacon range
     * @property locations  Time-stamped locations around the time of beacon loss
     */
    @JsonClass(generateAdapter = true)
    data class BeaconLostEvent(val beaconId: UUID, val beaconName: String, val proximity: Proximity, val dwellTime: Long,
                               val locations: List<RealLocationDetails>, override val applicationState: AppState,
                               override val eventTime: Instant = Instant.now(), override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.BEACON_LOST, applicationState, eventTime, localEventTime)

    /**
     * Tempo update event. The destination id here is a plain String, unlike the UUID ids of fence
     * and beacon events, and it is stored as given. The locations list is carried as passed, with
     * no check for emptiness.
     */
    @JsonClass(generateAdapter = true)
    data class TempoUpdateEvent(val destinationId: String, val locations: List<RealLocationDetails>,
                                override val applicationState: AppState, override val eventTime: Instant = Instant.now(),
                                override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.TEMPO_UPDATE, applicationState, eventTime, localEventTime)

    /**
     * This class represents an event that fires when tempo tracking has stopped.
     *
     * @property stopReason: Reason why tempo was stopped.
     */
    @JsonClass(generateAdapter = true)
    data class TempoStopEvent(val destinationId: String, val stopReason: StopReason, override val applicationState: AppState,
                              override val eventTime: Instant = Instant.now(), override val localEventTime: String = eventTime.toLocalEventTimeString())
        : TriggerEvent(Type.TEMPO_STOP, applicationState, eventTime, localEventTime) {

        // Each reason carries its own string, separate from the constant name. Renaming a constant
        // leaves the string unchanged, while editing a string changes the value the reason
        // exposes.
        enum class StopReason(val reason: String) {
            INVALID_DESTINATION_ID("invalidDestinationId"),
            /**
             * The constant name and its string differ on purpose here. STOPPED_BY_APP maps to
             * "stoppedByCustomerApp", not "stoppedByApp", so do not derive this string from the
             * name.
             */
            STOPPED_BY_APP("stoppedByCustomerApp"),
            EXPIRED("expired"),
            SDK_LOGOUT("sdkLogout")
        }
    }

    /**
     * The ten constants match the ten subclasses one to one, each used by exactly one subclass
     * constructor. Adding a new subclass requires a new constant here. Since jsonName is kept
     * apart from the constant name, the strings must stay unique so that each one identifies a
     * single event type.
     */
    enum class Type(val jsonName: String) {
        FENCE_ENTERED("fenceEntered"),
        FENCE_EXITED("fenceExited"),
        BEACON_DETECTED("beaconDetected"),
        BEACON_LOST("beaconLost"),
        TEMPO_UPDATE("tempoUpdate"),
        TEMPO_STOP("tempoStop"),
        SDK_INIT("sdkInit"),
        SDK_RESET("sdkReset"),
        GEO_TRIGGER_START("geoTriggerStart"),
        GEO_TRIGGER_STOP("geoTriggerStop")
    }
}
