/*
 * Combines the results of its child filters with one boolean operator. Children are evaluated in
 * list order, and evaluation stops as soon as the outcome is fixed, so any children after that
 * point are not evaluated. Equality, hashing and the string form cover the operator, name,
 * description and child list, and no other state.
 */
package au.com.melmeren.ruleEngine.model.filter.impl

import android.content.Context

import au.com.melmeren.ruleEngine.model.filter.Filter

import com.squareup.moshi.JsonClass

/**
 * A filter that is made up of multiple other filters.
 */
@JsonClass(generateAdapter = true)
class CompositeFilter(
    val operator: Operator = Operator.AND,
    override val name: String = "",
    val description: String = "",
    val filters: List<Filter> = mutableListOf()) : Filter(name, filterType = Filter.FilterType.COMPOSITE.value) {

    enum class Operator {
        AND, OR, XOR, NAND, NOR
    }

    /**
     * The two flags record whether any child so far returned true or false. Example: XOR over
     * [true, true, false] returns true at the third child, once both flags are set. XOR means the
     * children disagree, not odd parity, so XOR over [true, true, true] ends false.
     */
    override fun evaluateInternal(context: Context?): Boolean {
        var hasTrue = false
        var hasFalse = false
        filters.forEach {
            val result = it.evaluate(context)
            if (result) {
                hasTrue = true
            } else {
                hasFalse = true
            }

            when (operator) {
                Operator.AND -> if (hasFalse) return false
                Operator.OR -> if (hasTrue) return true
                Operator.XOR -> if (hasTrue && hasFalse) return true
                Operator.NAND -> if (hasFalse) return true
                Operator.NOR -> if (hasTrue) return false
            }
        }

        // Reached only when no early return fired, so all children agreed in the way the operator
        // allows. An empty list gives true for AND and NOR and false for OR, XOR and NAND.
        return when (operator) {
            Operator.AND -> true
            Operator.OR -> false
            Operator.XOR -> false
            Operator.NAND -> false
            Operator.NOR -> true
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is CompositeFilter)
            return false
        if (operator != other.operator)
            return false
        if (name != other.name)
            return false
        if (description != other.description)
            return false
        if (filters != other.filters)
            return false

        return true
    }

    /**
     * Mixes the same four fields as equals through the multiply-by-31 chain, so filters that are
     * equal also have equal hashes.
     */
    override fun hashCode(): Int {
        var result = operator.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + filters.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompositeFilter(operator=$operator, name=$name, description=$description, filters=$filters)"
    }


}
