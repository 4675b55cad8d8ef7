/*
 * Builds the library's shared Moshi, which ConfigStore, GlobalConfigService and
 * NotificationRetrier use for their adapters. Single-type adapters come first, then a Date
 * adapter, then five labelled factories. Each factory is given a base type, the JSON key that
 * holds the label, and a map from label values to concrete classes. Filter labels are FilterType
 * values, the same value FenceFilter takes as its default filterType. Geometry labels are
 * GeometryType names, so "circle" selects Circle and "boundingBox" selects BoundingBox. Moshi
 * tries adapters in the order they were added, ahead of its built-ins.
 */
package au.com.melmeren.point.data

import au.com.melmeren.application.model.filter.impl.BeaconFilter
import au.com.melmeren.application.model.filter.impl.FenceFilter
import au.com.melmeren.application.model.geo.Fence
import au.com.melmeren.application.model.indoor.Beacon
import au.com.melmeren.model.geo.BoundingBox
import au.com.melmeren.model.geo.Circle
import au.com.melmeren.model.geo.Geometry
import au.com.melmeren.model.geo.GeometryType
import au.com.melmeren.model.geo.ISpatialObject
import au.com.melmeren.model.geo.LineString
import au.com.melmeren.model.geo.ObjectType
import au.com.melmeren.point.model.TriggerEvent
import au.com.melmeren.ruleEngine.model.action.Action.ActionType
import au.com.melmeren.ruleEngine.model.action.ApplicationNotificationAction
import au.com.melmeren.ruleEngine.model.action.ManageableAction
import au.com.melmeren.ruleEngine.model.action.MessageAction
import au.com.melmeren.ruleEngine.model.action.URLAction
import au.com.melmeren.ruleEngine.model.action.ZoneCheckInOutAction
import au.com.melmeren.ruleEngine.model.filter.Filter
import au.com.melmeren.ruleEngine.model.filter.Filter.FilterType
import au.com.melmeren.ruleEngine.model.filter.impl.BearingFilter
import au.com.melmeren.ruleEngine.model.filter.impl.CalendarDateRangeFilter
import au.com.melmeren.ruleEngine.model.filter.impl.CompositeFilter
import au.com.melmeren.ruleEngine.model.filter.impl.PercentageCrossedFilter
import au.com.melmeren.ruleEngine.model.filter.impl.SequenceFilter
import au.com.melmeren.ruleEngine.model.filter.impl.SpeedFilter
import au.com.melmeren.ruleEngine.model.filter.impl.TimeOfDayRangeFilter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date

/**
 * The library's one Moshi: the custom adapters, dates as RFC 3339 text, and the labelled
 * adapters of filters ("filterType"), actions ("actionType"), geometries ("geometryType"),
 * spatial objects ("objectType") and trigger events ("eventType").
 */
object DataModule {
    /**
     * Initialised once, on first access to DataModule. Kotlin object initialisation runs under the
     * class-init lock, and a Moshi instance caches the adapters it creates, so this one instance
     * serves every thread. The Date adapter is registered for Date exactly and made nullSafe, so
     * null dates read and write as JSON null instead of throwing, and it writes RFC 3339 text in
     * UTC. Each label map is built with mapOf, which keeps only the last class for a repeated key,
     * so two types sharing a label value would drop one mapping without error.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(InstantAdapter)
        .add(UuidAdapter)
        .add(UrlAdapter)
        .add(StopReasonAdapter)
        .add(FilterHashSetMoshiAdapter)
        .add(FilterLinkedHashSetMoshiAdapter)
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(LabelledJsonAdapterFactory(Filter::class.java, "filterType", mapOf(
            FilterType.BEACON.value to BeaconFilter::class.java,
            FilterType.BEARING.value to BearingFilter::class.java,
            FilterType.CALENDER_DATE_RANGE.value to CalendarDateRangeFilter::class.java,
            FilterType.COMPOSITE.value to CompositeFilter::class.java,
            FilterType.PERCENTAGE_CROSSED.value to PercentageCrossedFilter::class.java,
            FilterType.SEQUENCE.value to SequenceFilter::class.java,
            FilterType.FENCE.value to FenceFilter::class.java,
            FilterType.SPEED.value to SpeedFilter::class.java,
            FilterType.TIME_OF_DAY_RANGE.value to TimeOfDayRangeFilter::class.java)))
        .add(LabelledJsonAdapterFactory(ManageableAction::class.java, "actionType", mapOf(
            ActionType.APPLICATION_NOTIFICATION.value to ApplicationNotificationAction::class.java,
            ActionType.MESSAGE_ACTION.value to MessageAction::class.java,
            ActionType.URL_ACTION.value to URLAction::class.java,
            ActionType.ZONE_CHECK_IN_OUT_ACTION.value to ZoneCheckInOutAction::class.java)))
        .add(LabelledJsonAdapterFactory(Geometry::class.java, "geometryType", mapOf(
            GeometryType.CIRCLE.getTypeName() to Circle::class.java,
            GeometryType.LINE_STRING.getTypeName() to LineString::class.java,
            GeometryType.BOUNDING_BOX.getTypeName() to BoundingBox::class.java)))
        .add(LabelledJsonAdapterFactory(ISpatialObject::class.java, "objectType", mapOf(
            ObjectType.FENCE.obName to Fence::class.java,
            ObjectType.BEACON.obName to Beacon::class.java)))
        .add(LabelledJsonAdapterFactory(TriggerEvent::class.java, "eventType", mapOf(
            TriggerEvent.Type.SDK_INIT.jsonName to TriggerEvent.SdkInitEvent::class.java,
            TriggerEvent.Type.SDK_RESET.jsonName to TriggerEvent.SdkResetEvent::class.java,
            TriggerEvent.Type.GEO_TRIGGER_START.jsonName to TriggerEvent.GeoTriggerStartEvent::class.java,
            TriggerEvent.Type.GEO_TRIGGER_STOP.jsonName to TriggerEvent.GeoTriggerStopEvent::class.java,
            TriggerEvent.Type.FENCE_ENTERED.jsonName to TriggerEvent.FenceEnteredEvent::class.java,
            TriggerEvent.Type.FENCE_EXITED.jsonName to TriggerEvent.FenceExitedEvent::class.java,
            TriggerEvent.Type.BEACON_DETECTED.jsonName to TriggerEvent.BeaconDetectedEvent::class.java,
            TriggerEvent.Type.BEACON_LOST.jsonName to TriggerEvent.BeaconLostEvent::class.java,
            TriggerEvent.Type.TEMPO_UPDATE.jsonName to TriggerEvent.TempoUpdateEvent::class.java,
            TriggerEvent.Type.TEMPO_STOP.jsonName to TriggerEvent.TempoStopEvent::class.java)))
        .build()
}
