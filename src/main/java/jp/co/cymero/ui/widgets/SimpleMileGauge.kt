/*
 * A lighter MotionLayout gauge with no label. It adds its own bar view in code and builds one
 * two-second transition that widens the bar from 1% of the view to its cloned width. The bar is
 * added in init, so the clone taken in onFinishInflate already includes it. The style picks only
 * the view's background, and GaugeTransitionListener is attached.
 */
package jp.co.cymero.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import extensions.dpToPx
import jp.dreambrain.adiorama.R
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import jp.dreambrain.adiorama.R.styleable as Styleable
import transitions.GaugeTransitionListener

class SimpleMileGauge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MotionLayout(context, attrs, 0) {

    enum class GaugeStyle {
        REGULAR,

        BRONZE,

        SILVER,

        GOLD,

        PLATINUM
    }

    lateinit var gaugeTransition: MotionScene.Transition

    val margin: Int =
        context.dpToPx(2)

    /**
     * Built in an initializer with a generated id, so the constraint sets can address it through
     * gaugeView.id.
     */
    val gaugeView: View =
        View(context)
            .apply {
                id = generateViewId()
                setBackgroundResource(R.drawable.bg_white_radius_20dp)
            }

    var min = 0

    var max = 0

    var current = 0

    var gaugeStyle: GaugeStyle? = null
        set(value) {
            field = value

            if (value != null) {
                val id = when (value) {
                    GaugeStyle.REGULAR -> R.drawable.bg_chicken_mile_gauge_regular_simple
                    GaugeStyle.BRONZE -> R.drawable.bg_chicken_mile_gauge_bronze_simple
                    GaugeStyle.SILVER -> R.drawable.bg_chicken_mile_gauge_silver_simple
                    GaugeStyle.GOLD -> R.drawable.bg_chicken_mile_gauge_gold_simple
                    GaugeStyle.PLATINUM -> R.drawable.bg_chicken_mile_gauge_platinum_simple
                }
                // Each simple style variant replaces the background, and a null style removes it.
                setBackgroundResource(id)
            } else {
                background = null
            }
        }

    init {
        context.obtainStyledAttributes(attrs, Styleable.SimpleMileGauge).apply {
            val gaugeStyleOrdinal = getInt(Styleable.SimpleMileGauge_gaugeStyle, -1)
            // The ordinal mapping is the same as in MileGauge: -1 when absent, and any value
            // outside the range gives null. The enum's order therefore decides what a layout value
            // selects.
            gaugeStyle = if (gaugeStyleOrdinal < 0 || gaugeStyleOrdinal >= GaugeStyle.values().size) {
                null
            } else {
                GaugeStyle.values()[gaugeStyleOrdinal]
            }
        }.recycle()

        gaugeView.apply {
            // Zero width and height let the constraints size the bar, and these margins match the
            // ones set in createConstraintSet.
            addView(this, ConstraintLayout.LayoutParams(0, 0).apply {
                setMargins(margin, margin, margin, margin)
            })
        }

        addTransitionListener(GaugeTransitionListener())
    }

    fun createConstraintSet(): ConstraintSet {
        return ConstraintSet().apply {
            clone(this@SimpleMileGauge)

            for (anchor in listOf(ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.START, ConstraintSet.END)) {
                connect(gaugeView.id, anchor, ConstraintSet.PARENT_ID, anchor)
                setMargin(gaugeView.id, anchor, margin)
            }

            // Bias 0 keeps a narrowed bar against the start edge.
            getConstraint(gaugeView.id).layout.horizontalBias = 0f
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val scene = MotionScene(this)

        scene.setDuration(2_000)

        val start = generateViewId()
        val startConstraints = createConstraintSet()
            .apply { constrainPercentWidth(gaugeView.id, .01f) }

        val end = generateViewId()
        val endConstraints = createConstraintSet()

        gaugeTransition = MotionScene.Transition(generateViewId(), scene, start, end)
            .apply {
                scene.setConstraintSet(startConstraintSetId, startConstraints)
                scene.setConstraintSet(endConstraintSetId, endConstraints)
            }
        scene.addTransition(gaugeTransition)
        setScene(scene)
        setTransition(gaugeTransition)
        // The start set is applied at once, so the bar shows nearly empty before the transition
        // runs.
        getConstraintSet(gaugeTransition.startConstraintSetId).applyTo(this)
    }
}
