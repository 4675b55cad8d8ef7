package au.com.melmeren.ruleEngine.model.rule

import au.com.melmeren.ruleEngine.model.action.ManageableAction
import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A [Rule] combines a list of [ManageableAction]s and a [Filter].
 */
@JsonClass(generateAdapter = true)
class Rule (
    val name: String,
    val actions: MutableList<ManageableAction> = ArrayList(),
    val filter: Filter) : Serializable
