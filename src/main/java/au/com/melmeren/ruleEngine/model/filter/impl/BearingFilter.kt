package au.com.melmeren.ruleEngine.model.filter.impl

import android.content.Context
import au.com.melmeren.application.model.filter.CriterionKeys
import au.com.melmeren.ruleEngine.model.filter.AbstractFilter
import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BearingFilter(val fromAngle: Double = 0.0, val toAngle: Double = 0.0,
                    override val filterType: String = Filter.FilterType.BEARING.value,
                    override val criterionProviderKey: String = CriterionKeys.Bearing.toString())
                        : AbstractFilter(filterType = filterType, criterionProviderKey = criterionProviderKey) {

    override fun evaluateInternal(context: Context, criterion: Any): Boolean {
        // The criterion must be a Double. Any other type throws ClassCastException here.
        return this.isWithinBearing(context, criterion as Double)
    }

    protected fun isWithinBearing(context: Context, currentBearing: Double): Boolean {
        var isWithin = false
        // A negative bearing never matches, whatever the range.
        if (currentBearing >= 0 && isAngleBetween(currentBearing, fromAngle, toAngle)) {
            isWithin = true
        }
        return isWithin
    }

    /**
     * Determines whether a bearing is within an angular range that may wrap around 360 degrees.
     * For example, isAngleBetween(0, 270, 180) is equivalent to isAngleBetween(360, 270, 180),
     * and returns true. In other words, an angular range of 270..180 means going from 270
     * degrees clockwise to 180 degrees, excluding 270 itself, so it includes 0, 90 and 180.
     *
     * @param currentBearing The number to test.
     * @param startBearing Start bound of the range.
     * @param endBearing End bound of the range.
     * @return Whether or not [currentBearing] is in the range.
     */
    private fun isAngleBetween(currentBearing: Double, startBearing: Double, endBearing: Double): Boolean {
        // Both offsets are shifted into 0..360. The bearing is inside when the end bound comes
        // before the start bound going clockwise. For range 270..180, bearing 180 gives 0 < 90, so
        // it is inside. Bearing 270 gives 270 < 0, so it is outside. Equal bounds, including the
        // 0.0 defaults, never match.
        val startOffset = startBearing - currentBearing
        val endOffset = endBearing - currentBearing
        val positiveEndOffset = if (endOffset < 0) endOffset + 360 else endOffset
        val positiveStartOffset = if (startOffset < 0) startOffset + 360 else startOffset

        return positiveEndOffset < positiveStartOffset
    }
}
