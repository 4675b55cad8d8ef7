package au.com.melmeren.ruleEngine.model.filter

import android.content.Context
import java.io.Serializable

/**
 * A condition of a rule. [evaluate] decides it from the current criteria and keeps the result in
 * [lastEvaluation].
 */
abstract class Filter(open val name: String = "", open val filterType: String) : Serializable {

    var lastEvaluation: Boolean = false

    fun evaluate(context: Context?): Boolean {
        lastEvaluation = evaluateInternal(context)
        return lastEvaluation
    }

    abstract fun evaluateInternal(context: Context?): Boolean

    fun getCriterionProvider(key: String): CriterionProvider? = CriterionProviders.get(key)

    /**
     * The kinds of filter; the value is the filter's JSON label under "filterType".
     */
    enum class FilterType(val value: String) {
        BEACON("beacon"),
        BEARING("bearing"),
        CALENDER_DATE_RANGE("calendarDateRange"),
        COMPOSITE("composite"),
        PERCENTAGE_CROSSED("percentageCrossed"),
        SEQUENCE("sequence"),
        FENCE("fence"),
        SPEED("speed"),
        TIME_OF_DAY_RANGE("timeOfDayRange")
    }
}
