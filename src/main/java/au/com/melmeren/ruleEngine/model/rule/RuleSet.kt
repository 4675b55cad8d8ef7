/*
 * Holds a mutable set of rules together with the date range and the optional area in which they
 * apply, and iterates over those rules. Equality first defers to the superclass, then compares
 * area and date range, and last compares the rule sets through CollectionUtils.compareSets.
 */
package au.com.melmeren.ruleEngine.model.rule

import au.com.melmeren.lang.CollectionUtils
import au.com.melmeren.model.BaseSpatialObject
import au.com.melmeren.model.geo.Geometry
import au.com.melmeren.schedule.model.range.DateRange
import au.com.melmeren.util.id.IdGenerator
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

/**
 * Contains a set of [Rule]s that are valid for a given [validDateRange] and [validArea]
 */
@JsonClass(generateAdapter = true)
class RuleSet @JvmOverloads constructor(
        val rules: MutableSet<Rule> = HashSet(),
        val validDateRange: DateRange = DateRange(Date(), 0.0),
        val validArea: Geometry? = null,
        override val id: String = IdGenerator().generate(),
        override val creationTime: Date = Date()) : BaseSpatialObject<Any>(id, creationTime), Iterable<Rule>, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuleSet) return false

        return if (!super.equals(other)) false
        else if (other.validArea != this.validArea) false
        else if (other.validDateRange != this.validDateRange) false
        else {
            CollectionUtils.compareSets(rules, other.rules)
        }
    }

    /**
     * Mixes rules, date range, area (0 when null) and id with the usual multiply-by-31 step;
     * creationTime is not included.
     */
    override fun hashCode(): Int {
        var result = rules.hashCode()
        result = result * 31 + validDateRange.hashCode()
        result = result * 31 + (validArea?.hashCode() ?: 0)
        result = result * 31 + id.hashCode()
        return result
    }

    /**
     * Iterating a RuleSet walks the backing set directly, in that set's own order.
     */
    override fun iterator(): Iterator<Rule> {
        return rules.iterator()
    }

    override fun toString(): String {
        return "RuleSet(rules=$rules, validDateRange=$validDateRange, validArea=$validArea, id=$id, creationTime=$creationTime)"
    }
}
