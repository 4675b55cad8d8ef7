/*
 * Holds a RuleSet together with its Version; @JsonClass links it to RulesResponseJsonAdapter for
 * Moshi, and Serializable permits Java serialization.
 */
package au.com.melmeren.application.model.point

import au.com.melmeren.ruleEngine.model.rule.RuleSet
import au.com.melmeren.util.Version
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RulesResponse(
    val rulesSet: RuleSet,
    val version: Version
) : Serializable
