package au.com.melmeren.schedule.model.value

import au.com.melmeren.lang.exception.NotImplementedException
import com.squareup.moshi.JsonClass

/**
 *
 * <name>TimeOfDay</name>
 * <synopsis>Time of day data object representation.</synopsis>
 * <pattern>Value Object</pattern>
 */
@JsonClass(generateAdapter = true)
class TimeOfDay @JvmOverloads constructor(
        hour: Int = 0,
        minute: Int = 0,
        seconds: Int = 0): Comparable<TimeOfDay> {

    /**
     * Constructor, by specifying total seconds.
     * @param totalSeconds Total second representation of time of day, 3600sec/hour.
     */
    constructor(totalSeconds: Double): this(
            Math.floor(totalSeconds / 3600).toInt() % 24,
            totalSeconds.toInt() % 3600 / 60,
            totalSeconds.toInt() % 60)

    /**
     * The -1 starting values are always overwritten in init.
     */
    var hour: Int = -1
        private set
    var minute: Int = -1
        private set
    var seconds: Int = -1
        private set

    /**
     * Each field wraps by modulo. For example, hour 25 becomes 1 and minute 75 becomes 15.
     * Kotlin's % keeps the sign, so -1 stays -1.
     */
    init {
        this.hour = hour % 24
        this.minute = minute % 60
        this.seconds = seconds % 60
    }

    override fun compareTo(other: TimeOfDay): Int {
        throw NotImplementedException()
    }

    /**
     * Converts a time of day object into seconds from midnight.
     * @return Seconds from midnight representation of Time of Day object.
     */
    fun toSeconds(): Int {
        // For example, 1:02:03 gives 3600 + 120 + 3 = 3723.
        return (this.hour * 60 * 60
                + this.minute * 60
                + this.seconds)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeOfDay) return false

        if (this.hour != other.hour) return false
        if (this.minute != other.minute) return false
        return this.seconds == other.seconds
    }

    /**
     * Built from the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = this.hour
        result = 31 * result + this.minute
        result = 31 * result + this.seconds
        return result
    }

}
