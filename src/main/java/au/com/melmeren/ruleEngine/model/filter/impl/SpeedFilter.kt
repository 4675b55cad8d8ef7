package au.com.melmeren.ruleEngine.model.filter.impl

import android.content.Context
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.ruleEngine.model.filter.AbstractFilter
import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.JsonClass

/**
 * Speed Filter is designed to evaluate if the user's current speed is within the range of the
 * defined maximum and minimum speeds. The Speed Filter details show below.
 *
 * @param maximumSpeed  the speed which user needs to be under
 * @param minimumSpeed  the minimum speed user should reach
 */
@JsonClass(generateAdapter = true)
data class SpeedFilter(val maximumSpeed : Double = 0.0,
                   val minimumSpeed : Double = 0.0,
                   override val criterionProviderKey : String = CriterionKeys.Speed.toString(),
                   override val filterType : String = Filter.FilterType.SPEED.value) : AbstractFilter(filterType = filterType, criterionProviderKey = criterionProviderKey) {

    /**
     * The value must be a Number, and anything else throws ClassCastException. Ints and floats are
     * widened to Double.
     */
    override fun evaluateInternal(context: Context, value: Any): Boolean {
        return checkSpeed(context, (value as Number).toDouble())
    }

    /**
     * Both bounds are inclusive, and negative speeds always fail. With the 0.0 defaults only a
     * speed of exactly 0.0 passes. With minimum 2.0 and maximum 10.0, a speed of 10.0 passes and
     * 10.1 does not. If minimumSpeed exceeds maximumSpeed, nothing passes.
     */
    protected fun checkSpeed(context: Context, currentSpeed : Double) : Boolean {
        return (currentSpeed >= 0.0 &&
                //User's speed must be equal to or over minimumSpeed then it is true for going through
                (currentSpeed >= minimumSpeed) &&
                //User's speed must be equal or under maximumSpeed then it is true for going through
                (currentSpeed <= maximumSpeed))
    }
}
