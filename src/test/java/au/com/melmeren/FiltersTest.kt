/*
 * Evaluates rule-engine filters against criteria held in the global CriterionProviders: each step
 * writes time, speed, bearing, fences or beacons there, then calls evaluate with the Robolectric
 * context. Since that store is shared, reset clears every key before each test. Rules come either
 * from the parsed fixture JSON or from filters built directly.
 */
package au.com.melmeren

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import au.com.melmeren.application.model.Proximity
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.application.model.filter.impl.BeaconFilter
import au.com.melmeren.application.model.filter.impl.FenceFilter
import au.com.melmeren.application.model.indoor.Beacon
import au.com.melmeren.application.model.indoor.BeaconSensorReading
import au.com.melmeren.application.model.indoor.BeaconType
import au.com.melmeren.application.model.point.RulesResponse
import au.com.melmeren.model.geo.Location
import au.com.melmeren.model.geo.Point
import au.com.melmeren.model.geo.contains
import au.com.melmeren.point.data.DataModule
import au.com.melmeren.ruleEngine.model.filter.CriterionProviders
import au.com.melmeren.ruleEngine.model.filter.Filter
import au.com.melmeren.ruleEngine.model.filter.impl.BearingFilter
import au.com.melmeren.ruleEngine.model.filter.impl.CompositeFilter
import au.com.melmeren.ruleEngine.model.filter.impl.CompositeFilter.Operator
import au.com.melmeren.ruleEngine.model.filter.impl.SequenceFilter
import au.com.melmeren.ruleEngine.model.filter.impl.SpeedFilter
import au.com.melmeren.ruleEngine.model.rule.RuleSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FiltersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Base time of every step, 08:00; at adds seconds to it, so at(3600) is 09:00 and at(3 * 3600)
     * is 11:00.
     */
    private val t0 = Calendar.getInstance().apply { set(2024, Calendar.MAY, 10, 8, 0, 0) }.time

    private fun parse(): RuleSet = DataModule.moshi.adapter(RulesResponse::class.java).fromJson(RulesFixture.JSON)!!.rulesSet
    private fun filter(ruleSet: RuleSet, name: String): Filter = ruleSet.first { it.name == name }.filter
    private fun at(seconds: Int) = Date(t0.time + seconds * 1000L)

    /**
     * Writes all four keys each time; fences default to empty, so a step without them leaves no
     * fence hit from an earlier step.
     */
    private fun criteria(time: Date, speed: Double, bearing: Double, fences: Set<Any> = emptySet()) {
        CriterionProviders.set(CriterionKeys.Time, time)
        CriterionProviders.set(CriterionKeys.Speed, speed)
        CriterionProviders.set(CriterionKeys.Bearing, bearing)
        CriterionProviders.set(CriterionKeys.Fences, fences)
    }

    @Before
    fun reset() = CriterionKeys.values().forEach { CriterionProviders.set(it, null) }

    @Test
    fun downloadedRuleEvaluatesFromTheCriteria() {
        val commute = filter(parse(), "Commute") as CompositeFilter
        // Fence A lies at latitude -33.80 and B at -33.82, each a 100 m circle, so hits at
        // longitude 151.2 returns exactly one of them.
        val fences = (commute.filters[0] as SequenceFilter).filters.map { (it as FenceFilter).fence }
        fun hits(lat: Double) = fences.filter { Point(lat, 151.2) in it.geometry }.toCollection(LinkedHashSet())

        criteria(t0, 10.0, 300.0, hits(-33.80))
        assertFalse(commute.evaluate(context)) // only A of A, B so far
        criteria(at(60), 10.0, 300.0, hits(-33.82))
        // B 60 s after A is within the 600 s timeout; speed 10 lies in 0..20, bearing 300 in the
        // range from 270 to 90 that wraps past 0, and 08:01 in 07:00 to 09:00.
        assertTrue(commute.evaluate(context))
        assertEquals(listOf(true, true, true, true, true), commute.filters.map { it.lastEvaluation })

        criteria(at(120), 10.0, 300.0, hits(-33.80))
        commute.evaluate(context)
        criteria(at(180), 10.0, 180.0, hits(-33.82)) // heading outside 270..90
        assertFalse(commute.evaluate(context))
        // filters[4] is the calendar-date range, evaluated on its own; the other children are not
        // consulted.
        criteria(Calendar.getInstance().apply { set(2024, Calendar.JUNE, 10, 8, 0, 0) }.time, 10.0, 300.0)
        assertFalse(commute.filters[4].evaluate(context)) // after the 31 days from 1 May
        criteria(at(3 * 3600), 10.0, 300.0)
        assertFalse(commute.filters[3].evaluate(context)) // 11:00 is after 07:00-09:00
        // 09:00 is the end of the 7200 s range from 07:00, reached exactly, and it still passes,
        // so the end is included.
        criteria(at(3600), 10.0, 300.0)
        assertTrue(commute.filters[3].evaluate(context))
    }

    @Test
    fun speedAndWrappingBearingRanges() {
        val speed = SpeedFilter(maximumSpeed = 10.0, minimumSpeed = 2.0)
        // fromAngle above toAngle makes the range wrap past 0: 0 and 180 pass, while 200 and 270
        // itself fail, as does a negative bearing.
        val bearing = BearingFilter(fromAngle = 270.0, toAngle = 180.0)
        fun check(s: Double, b: Double): List<Boolean> {
            criteria(t0, s, b)
            return listOf(speed.evaluate(context), bearing.evaluate(context))
        }
        assertEquals(listOf(true, true), check(10.0, 0.0))
        assertEquals(listOf(false, true), check(10.1, 180.0))
        assertEquals(listOf(false, false), check(1.9, 270.0))
        assertEquals(listOf(true, false), check(2.0, 200.0))
        assertEquals(listOf(false, false), check(-1.0, -1.0))
    }

    @Test
    fun compositeOperators() {
        criteria(t0, 5.0, 45.0)
        val pass = SpeedFilter(10.0, 0.0)
        val fail = BearingFilter(90.0, 180.0)
        fun result(op: Operator, vararg filters: Filter) = CompositeFilter(op, filters = filters.toList()).evaluate(context)
        // Results follow the declaration order of the five operators; with no children, each
        // operator's outcome is flipped.
        assertEquals(listOf(false, true, true, true, false),
            Operator.values().map { result(it, pass, fail) })
        // XOR holds for true, true, false, so it is not the parity of the children's results.
        assertTrue(result(Operator.XOR, pass, pass, fail))
        assertEquals(listOf(true, false, false, false, true), Operator.values().map { result(it) })
        val late = SpeedFilter(10.0, 0.0)
        assertFalse(result(Operator.AND, fail, late))
        assertFalse(late.lastEvaluation) // never evaluated after the first failure
    }

    @Test
    fun sequenceMustBeHitInOrder() {
        val fences = listOf(-33.80, -33.82, -33.84).mapIndexed { i, lat ->
            DataModule.moshi.adapter(Filter::class.java).fromJson(RulesFixture.fenceFilter("F$i", lat)) as FenceFilter
        }
        // A new SequenceFilter per run, at 100 percent with a 600 s timeout, so progress from one
        // order can't leak into the next; step n happens at t0 plus n seconds and hits only fence
        // i.
        fun run(vararg order: Int): List<Boolean> {
            val sequence = SequenceFilter(100.0, 600, fences)
            return order.mapIndexed { step, i ->
                criteria(at(step), 0.0, 0.0, linkedSetOf(fences[i].fence))
                sequence.evaluate(context)
            }
        }
        assertEquals(listOf(false, false, true), run(0, 1, 2))
        assertEquals(listOf(false, false, false), run(1, 0, 2))
    }

    @Test
    fun percentageCrossedWithinTimeoutIsPersistedThroughContext() {
        // Parses the fixture again on each call, so every evaluation uses a new filter instance
        // and any memory of earlier passes lives outside it.
        fun visit() = filter(parse(), "Visit")
        criteria(t0, 5.0, 180.0) // speed passes, bearing not
        assertFalse(visit().evaluate(context))
        criteria(at(30), 50.0, 45.0) // bearing passes; speed 30 s ago still counts, in a new instance
        assertTrue(visit().evaluate(context))

        criteria(at(100), 5.0, 180.0)
        assertFalse(visit().evaluate(context))
        criteria(at(200), 50.0, 45.0) // speed passed 100 s ago, past the 60 s timeout
        assertFalse(visit().evaluate(context))
    }

    @Test
    fun beaconSeenAtOrNearerThanProximity() {
        fun beacon(id: String) = Beacon(range = 10, name = "b", type = BeaconType.IBeacon, macAddress = "m",
            status = "ACTIVE", location = Location(), id = id)
        val filter = BeaconFilter(beacon = beacon("1"), proximity = Proximity.Near)
        fun seen(proximity: Proximity?): Boolean {
            // The reading names beacon 2 yet matches the filter's beacon 1, because Beacon
            // equality, as the last assertion shows, does not depend on id.
            CriterionProviders.set(CriterionKeys.Beacons, hashSetOf(BeaconSensorReading(beacon("2"), proximity)))
            return filter.evaluate(context)
        }
        // Immediate and Near are at or nearer than Near and pass, Far fails, and a reading without
        // a proximity passes too.
        assertEquals(listOf(true, true, false, true), listOf(Proximity.Immediate, Proximity.Near, Proximity.Far, null).map { seen(it) })
        assertTrue(hashSetOf(beacon("1")).contains(beacon("2")))
    }
}
