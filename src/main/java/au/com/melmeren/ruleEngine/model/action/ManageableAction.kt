package au.com.melmeren.ruleEngine.model.action

import java.io.Serializable

/**
 * An action that a rule runs; [actionType] is its JSON label.
 */
interface ManageableAction : Serializable {
    val actionType: String
}
