/*
 * A URL action with a required url and a defaulted action type, equal to another URLAction only
 * when both fields match.
 */
package au.com.melmeren.ruleEngine.model.action

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class URLAction(
    val url: String,
    override val actionType: String = ActionType.URL_ACTION.value
) : Action(actionType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is URLAction) return false

        if (url != other.url) return false
        if (actionType != other.actionType) return false

        return true
    }

    /**
     * Built from the same two fields that equals compares, so equal actions always share a hash
     * code.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + actionType.hashCode()
        return result
    }

    override fun toString(): String {
        return "URLAction(url=$url, actionType=$actionType)"
    }

}
