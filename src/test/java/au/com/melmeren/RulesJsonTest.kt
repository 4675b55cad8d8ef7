/*
 * Checks the JSON wire format through DataModule.moshi: the fixture parses into typed filters,
 * actions and areas and serialises back stably, the rule store keeps a download, trigger events
 * and requests carry their type fields, and configs fill defaults or reject missing required
 * fields.
 */
package au.com.melmeren

import androidx.test.core.app.ApplicationProvider
import au.com.melmeren.application.model.credentials.DeviceCredentials
import au.com.melmeren.application.model.filter.impl.FenceFilter
import au.com.melmeren.application.model.point.ClientData
import au.com.melmeren.application.model.point.PointRequest
import au.com.melmeren.application.model.point.RulesResponse
import au.com.melmeren.model.RemoteConfig
import au.com.melmeren.model.geo.BoundingBox
import au.com.melmeren.model.geo.Point
import au.com.melmeren.point.api.GlobalConfigResponse
import au.com.melmeren.point.data.DataModule
import au.com.melmeren.point.model.RealLocationDetails
import au.com.melmeren.point.model.TriggerEvent
import au.com.melmeren.point.net.engine.AppState
import au.com.melmeren.point.net.engine.LocationPermission
import au.com.melmeren.point.net.engine.RuleStore
import au.com.melmeren.point.net.engine.ViewState
import au.com.melmeren.ruleEngine.model.action.MessageAction
import au.com.melmeren.ruleEngine.model.filter.impl.CompositeFilter
import au.com.melmeren.ruleEngine.model.filter.impl.PercentageCrossedFilter
import au.com.melmeren.ruleEngine.model.filter.impl.SequenceFilter
import au.com.melmeren.ruleEngine.model.rule.RuleSet
import au.com.melmeren.util.Version
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Instant
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RulesJsonTest {
    private val adapter = DataModule.moshi.adapter(RulesResponse::class.java)

    @Test
    fun rulesDownloadParsesIntoRuleSetAndSerialisesBack() {
        val response = adapter.fromJson(RulesFixture.JSON)!!
        assertEquals(Version(1, 2, 3), response.version)
        val rules = response.rulesSet.associateBy { it.name }
        // Rules are keyed by name; getValue throws when a name is missing.
        val all = rules.getValue("Commute").filter as CompositeFilter
        assertEquals(CompositeFilter.Operator.AND, all.operator)
        assertEquals(listOf("sequence", "speed", "bearing", "timeOfDayRange", "calendarDateRange"),
            all.filters.map { it.filterType })
        val sequence = all.filters[0] as SequenceFilter
        assertEquals(listOf("A", "B"), sequence.filters.map { (it as FenceFilter).fence.id })
        assertEquals(MessageAction("Welcome", "Hi"), rules.getValue("Commute").actions[0])
        assertTrue(rules.getValue("Visit").filter is PercentageCrossedFilter)
        // south comes from the latitude of the southWest corner in validArea.
        assertEquals(-34.0, (response.rulesSet.validArea as BoundingBox).south, 0.0)

        // The output is compared with its own round trip rather than with the fixture, whose
        // whitespace and field order need not match; the composite keeps its filterType
        // discriminator.
        val json = adapter.toJson(response)
        assertTrue(json.contains("\"filterType\":\"composite\""))
        assertEquals(json, adapter.toJson(adapter.fromJson(json)))
        // Rule sets with the same rules, dates, area and id are equal; with other rules they are not.
        val set = response.rulesSet
        // RuleSet takes rules, date range, area, id and creation time in that order.
        assertEquals(set, RuleSet(set.rules.toHashSet(), set.validDateRange, set.validArea, set.id, set.creationTime))
        assertNotEquals(set, RuleSet(set.rules.drop(1).toHashSet(), set.validDateRange, set.validArea, set.id, set.creationTime))
    }

    @Test
    fun ruleStoreKeepsTheDownloadAndAppStateReportsIt() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // saveRules takes the raw download and getRuleSet parses it back into both rules;
        // AppState.generate then reports the store's last update time. The test grants no location
        // permission, and DENIED is expected.
        val store = RuleStore.getInstance(context)
        store.saveRules(RulesFixture.JSON)
        assertEquals(2, store.getRuleSet()!!.rules.size)
        val state = AppState.generate(context)
        assertEquals(store.getLastRuleUpdate(), state.lastRuleUpdate)
        assertEquals(LocationPermission.DENIED, state.locationPermission)
    }

    @Test
    fun triggerEventsCarryTheirTypeAndStopReasonsRoundTrip() {
        // Moshi needs the parameterised type to build an adapter for a list of events.
        val type = Types.newParameterizedType(List::class.java, TriggerEvent::class.java)
        val events = DataModule.moshi.adapter<List<TriggerEvent>>(type)
        val state = AppState(LocationPermission.ALWAYS, 80, Instant.ofEpochSecond(1), ViewState.FOREGROUND, false)
        val list = listOf(
            TriggerEvent.TempoStopEvent("d1", TriggerEvent.TempoStopEvent.StopReason.STOPPED_BY_APP, state,
                Instant.parse("2024-05-01T10:00:00Z")),
            TriggerEvent.FenceEnteredEvent(UUID.randomUUID(), "A",
                listOf(RealLocationDetails(151.2, -33.8, 5f, Instant.ofEpochSecond(2))), state))
        val json = events.toJson(list)
        // Each event carries an eventType discriminator, and STOPPED_BY_APP goes out under its
        // wire name stoppedByCustomerApp; decoding must turn both back into the same list, random
        // UUID included.
        assertTrue(json.contains("\"eventType\":\"tempoStop\""))
        assertTrue(json.contains("\"stopReason\":\"stoppedByCustomerApp\""))
        assertEquals(list, events.fromJson(json))
    }

    @Test
    fun requestsAndConfigsUseTheirWireFormat() {
        val request = PointRequest.RulesRequest(ClientData("ref", "gps", "80", null, "Pixel", "15", 1.5f),
            Point(-33.8, 151.2), 50, version = Version(1, 0, 0), credentials = DeviceCredentials("key", "Android"))
        val requests = DataModule.moshi.adapter(PointRequest.RulesRequest::class.java)
        val json = requests.toJson(request)
        // Requests carry a requestType discriminator, and the whole request decodes back equal.
        assertTrue(json.contains("\"requestType\":\"rules\""))
        assertEquals(request, requests.fromJson(json))

        // An empty object decodes to the defaults of a no-argument RemoteConfig.
        assertEquals(RemoteConfig(), DataModule.moshi.adapter(RemoteConfig::class.java).fromJson("{}"))
        val global = DataModule.moshi.adapter(GlobalConfigResponse::class.java)
        assertNotNull(global.fromJson("""{"pointApiUrl":"a","notificationUrl":"b","sdkConfigUrl":"c"}"""))
        // All three URLs are required: a body with only pointApiUrl fails with JsonDataException
        // instead of yielding null.
        assertTrue(runCatching { global.fromJson("""{"pointApiUrl":"a"}""") }.exceptionOrNull() is JsonDataException)
    }
}
