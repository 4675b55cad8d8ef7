/*
 * Checks the geometry and schedule value types without Android: box corners, vertex walking and
 * containment, circles, line-string polygons, beacon coverage, and ranges of dates counted in days
 * and of times counted in seconds.
 */
package au.com.melmeren

import au.com.melmeren.application.model.indoor.Beacon
import au.com.melmeren.application.model.indoor.BeaconType
import au.com.melmeren.lang.ValueHolder
import au.com.melmeren.model.geo.BoundingBox
import au.com.melmeren.model.geo.Circle
import au.com.melmeren.model.geo.IPolygonal
import au.com.melmeren.model.geo.LineString
import au.com.melmeren.model.geo.Location
import au.com.melmeren.model.geo.Point
import au.com.melmeren.model.geo.contains
import au.com.melmeren.schedule.model.range.CalendarDateRange
import au.com.melmeren.schedule.model.range.TimeOfDayRange
import au.com.melmeren.schedule.model.value.CalendarDate
import au.com.melmeren.schedule.model.value.TimeOfDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GeometryScheduleTest {

    @Test
    fun boxEdgesCornersAndVertexWalk() {
        // BoundingBox takes the north-east corner, then the south-west one: north 10, east 20,
        // south 0, west 5.
        val box = BoundingBox(Point(10.0, 20.0), Point(0.0, 5.0))
        assertEquals(listOf(10.0, 20.0, 0.0, 5.0), listOf(box.north, box.east, box.south, box.west))
        // Vertices run clockwise from the north-west corner.
        assertEquals(listOf(Point(10.0, 5.0), Point(10.0, 20.0), Point(0.0, 20.0), Point(0.0, 5.0)), box.vertices)
        val seen = mutableListOf<Point>()
        // The handler sets stop on reaching the north-east corner, and the walk ends right there,
        // so the flag is read after each vertex.
        box.enumerateVertices(object : IPolygonal.IVertexHandler {
            override fun handleVertex(vertex: Point, stop: ValueHolder<Boolean>) {
                seen += vertex
                if (vertex == box.northEast) stop.set(true)
            }
        })
        assertEquals(listOf(box.northWest, box.northEast), seen)
    }

    @Test
    fun containment() {
        val box = BoundingBox(Point(10.0, 20.0), Point(0.0, 5.0))
        // Edges count as inside: the corner (10, 20) passes, while latitude 10.1 and longitude 4.9
        // fall just outside.
        assertEquals(listOf(true, true, false, false),
            listOf(Point(5.0, 10.0), Point(10.0, 20.0), Point(10.1, 10.0), Point(5.0, 4.9)).map { it in box })
        // East -170 is less than west 170, so the box spans the 180th meridian: 179 is in, 0 is
        // out.
        val acrossDateLine = BoundingBox(Point(10.0, -170.0), Point(0.0, 170.0))
        assertTrue(Point(5.0, 179.0) in acrossDateLine)
        assertFalse(Point(5.0, 0.0) in acrossDateLine)

        val circle = Circle(Point(0.0, 0.0), 1000.0) // 0.005 degrees of longitude is about 556 m
        // A 1000 m radius takes in 0.005 degrees but not 0.01, about 1112 m.
        assertTrue(Point(0.0, 0.005) in circle)
        assertFalse(Point(0.0, 0.01) in circle)

        val square = LineString(listOf(Point(0.0, 0.0), Point(0.0, 2.0), Point(2.0, 2.0), Point(2.0, 0.0)))
        assertTrue(Point(1.0, 1.0) in square)
        assertFalse(Point(3.0, 1.0) in square)
        assertTrue(runCatching { LineString(emptyList()) }.exceptionOrNull() is IllegalArgumentException)

        // A beacon covers the accuracy of its location plus its range.
        val location = Location().apply { point = Point(1.0, 2.0); accuracy = 5.0 }
        val beacon = Beacon(range = 10, name = "b", type = BeaconType.IBeacon, macAddress = "m", status = "s", location = location)
        assertEquals(Circle(Point(1.0, 2.0), 15.0), beacon.geometry)
    }

    @Test
    fun calendarDateRanges() {
        // CalendarDate takes day, month, year; 3 days from day 30 of month 1 end on day 1 of month
        // 2, so the start counts as the first day and both ends are inside.
        val range = CalendarDateRange(CalendarDate(30, 1, 2024), 3)
        assertEquals(CalendarDate(1, 2, 2024), range.end)
        assertEquals(listOf(false, true, true, false),
            listOf(CalendarDate(29, 1, 2024), CalendarDate(30, 1, 2024), CalendarDate(1, 2, 2024), CalendarDate(2, 2, 2024))
                .map { it in range })
        assertEquals(CalendarDate(1, 3, 2024), CalendarDate(28, 2, 2024) + 2) // leap year
    }

    @Test
    fun timeOfDayRanges() {
        assertEquals(TimeOfDay(1, 2, 3), TimeOfDay(3723.0))
        // Unlike the date range, the end here is start plus the whole interval: 22:00:00 plus 7199
        // s is 23:59:59, and midnight falls outside.
        val range = TimeOfDayRange(TimeOfDay(22, 0, 0), 7199.0)
        assertEquals(TimeOfDay(23, 59, 59), range.end)
        assertEquals(listOf(false, true, true, false),
            listOf(TimeOfDay(21, 59, 59), TimeOfDay(22, 0, 0), TimeOfDay(23, 59, 59), TimeOfDay(0, 0, 0)).map { it in range })
        // Each field wraps on its own: hour 25 becomes 1 and minute 75 becomes 15, with nothing
        // carried into the hour.
        assertEquals(TimeOfDay(1, 15, 0), TimeOfDay(25, 75, 0))
    }
}
