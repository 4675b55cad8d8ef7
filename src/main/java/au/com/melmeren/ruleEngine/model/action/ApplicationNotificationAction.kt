/*
 * Holds a map of string pairs plus an action type, both defaulted, with value-based equality and
 * hashing over exactly those two fields.
 */
package au.com.melmeren.ruleEngine.model.action

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApplicationNotificationAction (
    val customData: Map<String, String> = emptyMap(),
    override val actionType: String = ActionType.APPLICATION_NOTIFICATION.value
) : Action(actionType) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ApplicationNotificationAction) return false

        if (customData != other.customData) return false
        if (actionType != other.actionType) return false

        return true
    }

    /**
     * An empty map hashes to 0, so with no custom data the result is 31 times 0 plus the action
     * type's hash, which is just that hash.
     */
    override fun hashCode(): Int {
        var result = customData.hashCode()
        result = 31 * result + actionType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApplicationNotificationAction(customData=$customData, actionType=$actionType)"
    }
}
