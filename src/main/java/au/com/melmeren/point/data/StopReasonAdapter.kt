package au.com.melmeren.point.data

import au.com.melmeren.point.model.TriggerEvent
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Adapts stop reasons to and from strings.
 */
internal object StopReasonAdapter {
    /**
     * Text must match a reason string exactly, as toJson writes it. Unknown text throws
     * IllegalArgumentException.
     */
    @FromJson fun fromJson(reason: String): TriggerEvent.TempoStopEvent.StopReason {
        return TriggerEvent.TempoStopEvent.StopReason.values().firstOrNull { it.reason == reason } ?: throw IllegalArgumentException(reason)
    }

    /**
     * Writes the reason property, not the constant name.
     */
    @ToJson fun toJson(stopReason: TriggerEvent.TempoStopEvent.StopReason): String {
        return stopReason.reason
    }
}
