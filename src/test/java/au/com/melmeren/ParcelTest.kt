/*
 * Checks that zone, event and error types come back equal after writing to and reading from an
 * Android Parcel under Robolectric, and that ZoneInfo equality ignores the case of its id.
 */
package au.com.melmeren

import android.os.Parcel
import android.os.Parcelable
import au.com.melmeren.model.geo.Circle
import au.com.melmeren.model.geo.Point
import au.com.melmeren.point.BDAuthenticationError
import au.com.melmeren.point.BDGeoTriggerError
import au.com.melmeren.point.BDPersistenceError
import au.com.melmeren.point.BDRemoteConfigError
import au.com.melmeren.point.BDTempoError
import au.com.melmeren.point.net.engine.BDError
import au.com.melmeren.point.net.engine.BeaconInfo
import au.com.melmeren.point.net.engine.FenceInfo
import au.com.melmeren.point.net.engine.LocationInfo
import au.com.melmeren.point.net.engine.ZoneEntryEvent
import au.com.melmeren.point.net.engine.ZoneExitEvent
import au.com.melmeren.point.net.engine.ZoneInfo
import au.com.melmeren.point.net.engine.lufilter.LocationFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    /**
     * writeParcelable stores the class name with the data, and the position must be rewound to 0
     * before reading; the parcel goes back to the pool once the copy is read.
     */
    private fun <T : Parcelable> roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        @Suppress("DEPRECATION")
        return parcel.readParcelable<T>(javaClass.classLoader)!!.also { parcel.recycle() }
    }

    private val fence = FenceInfo("f1", "Station", "app", Circle(Point(-33.8, 151.2), 50.0), "d")

    /**
     * Built anew on each call, so the original and the copy are compared through toString; the
     * second fence reuses id f1, and disable clears enabled.
     */
    private fun zone() = ZoneInfo("Z1", "Zone", false, customData = mapOf("k" to "v"), description = "d").apply {
        addFence(fence)
        addFence(FenceInfo("f1", "duplicate", null, null, null))
        addBeacon(BeaconInfo("b1", "Beacon", "mac", Point(1.0, 2.0), 10, null, null))
        disable()
    }

    @Test
    fun zoneInfoAndEventsRoundTrip() {
        val zone = roundTrip(zone())
        assertEquals(zone().toString(), zone.toString())
        assertFalse(zone.enabled)

        val entry = ZoneEntryEvent(fence, zone(), LocationInfo(LocationFix("gps", Point(-33.8, 151.2), 3f, 90f, 1000L)), true)
        assertEquals(entry, roundTrip(entry))
        val exit = ZoneExitEvent(fence, zone(), 120)
        assertEquals(exit, roundTrip(exit))
    }

    @Test
    fun zoneEqualityIgnoresCaseOfTheId() {
        // Names and the third argument differ here, yet the zones are equal and hash alike when
        // the ids differ only in case.
        assertEquals(ZoneInfo("zone-a", null, null), ZoneInfo("ZONE-A", "other", true))
        assertEquals(ZoneInfo("zone-a", null, null).hashCode(), ZoneInfo("ZONE-A", null, null).hashCode())
        assertNotEquals(ZoneInfo(null, null, null), "not a zone")
    }

    @Test
    fun errorsRoundTripWithTheirReason() {
        val errors: List<BDError> = listOf(BDAuthenticationError("auth"), BDGeoTriggerError("geo"),
            BDPersistenceError("db", true), BDRemoteConfigError("config"), BDTempoError("tempo"))
        val copies = errors.map { roundTrip(it) }
        assertEquals(errors.map { it.javaClass to it.getReason() }, copies.map { it.javaClass to it.getReason() })
        // Recoverability comes back per type: the authentication and persistence errors (the
        // latter built with true) are recoverable, the geo-trigger, remote-config and tempo errors
        // are not.
        assertEquals(listOf(true, false, true, false, false), copies.map { it.isRecoverable() })
    }
}
