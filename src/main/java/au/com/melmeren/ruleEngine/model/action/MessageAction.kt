/*
 * A message action with required text and title, where only the action type has a default.
 */
package au.com.melmeren.ruleEngine.model.action

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageAction(
        val message: String,
        val title: String,
        override val actionType : String = ActionType.MESSAGE_ACTION.value
) : Action(actionType)
