/*
 * Immutable zone check-in or check-out action, decoded and encoded by a generated Moshi adapter;
 * suppressionSeconds and actionType have defaults.
 */
package au.com.melmeren.ruleEngine.model.action

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZoneCheckInOutAction(
    val checkOut: Boolean,
    val notifyApplication: Boolean,
    val suppressionSeconds: Double = 0.0,
    val zoneId: String,
    val zoneName: String,
    val zoneDescription: String,
    override val actionType: String = Action.ActionType.ZONE_CHECK_IN_OUT_ACTION.value
) : Action(actionType)
