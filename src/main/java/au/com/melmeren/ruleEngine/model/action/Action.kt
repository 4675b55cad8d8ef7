package au.com.melmeren.ruleEngine.model.action

abstract class Action(override val actionType: String) : ManageableAction {

    /**
     * The kinds of action; the value is the action's JSON label under "actionType".
     */
    enum class ActionType(val value: String) {
        APPLICATION_NOTIFICATION("applicationNotification"),
        MESSAGE_ACTION("message"),
        URL_ACTION("url"),
        ZONE_CHECK_IN_OUT_ACTION("zoneCheckInOut")
    }
}
