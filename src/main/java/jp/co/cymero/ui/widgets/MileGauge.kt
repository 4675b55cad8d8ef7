/*
 * A MotionLayout gauge whose inner bar grows over two seconds while a mile label shows the target.
 * onFinishInflate builds the scene and its one transition. Each change to min, max or current
 * posts a restart that stores goal as the gauge_goal tag, sets the label and runs the transition
 * from 0. gaugeStyle colors the label and picks the backgrounds of the view and the bar. A restart
 * posted before the transition exists does nothing.
 */
package jp.co.cymero.ui.widgets

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import jp.dreambrain.adiorama.databinding.ViewGaugeWidgetBinding
import extensions.dpToPx
import jp.dreambrain.adiorama.R
import listeners.MileGaugeTransitionListener
import transitions.GaugeTransitionListener

class MileGauge @JvmOverloads constructor(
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

    /**
     * This is built in an initializer placed above the init block, so the gaugeStyle setter called
     * there can already reach the label and the bar.
     */
    val binding: ViewGaugeWidgetBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_gauge_widget, this)
        val gauge: View = ViewBindings.findChildViewById(this, R.id.gauge)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.gauge))
        val mile = ViewBindings.findChildViewById(this, R.id.mile) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.mile))
        ViewGaugeWidgetBinding(this, gauge, mile)
    }

    lateinit var gaugeTransition: MotionScene.Transition

    val margin = context.dpToPx(4)

    var min = 0
        set(value) {
            field = value
            startGauge()
        }

    var max = 0
        set(value) {
            field = value
            startGauge()
        }

    var current = 0
        set(value) {
            field = value
            startGauge()
        }

    /**
     * The progress the gauge moves to: where [current] lies between [min] and [max]; full when
     * they are equal.
     */
    val goal: Float
        get() = if (max > min) ((current - min).toFloat() / (max - min)).coerceIn(0f, 1f) else 1f

    /**
     * Runs the transition from the start once the values set together are all in: the gauge grows
     * from empty and [GaugeTransitionListener] stops it at [goal].
     */
    private val gaugeStarter = Runnable {
        if (!::gaugeTransition.isInitialized) return@Runnable
        // goal is stored on the view before each run. For example, min 100, max 300 and current
        // 150 give 50 / 200 = 0.25; current 400 clamps to 1; max equal to min gives 1.
        setTag(R.id.gauge_goal, goal)
        // The miles the gauge ends at, until the transition counts up to them.
        binding.mile.text = context.getString(R.string.format_gauge_mile, current)
        // Resetting to 0 first makes every restart grow the bar from empty rather than from where
        // the last run stopped.
        progress = 0f
        transitionToEnd()
    }

    private fun startGauge() {
        // Dropping any pending run before posting means that setting min, max and current in a row
        // starts the gauge once, with all three final values.
        removeCallbacks(gaugeStarter)
        post(gaugeStarter)
    }

    var gaugeStyle: GaugeStyle? = null
        set(value) {
            field = value

            // Each style sets its own label color and view background; a null style gives a black
            // label and no background.
            val textColor = when (value) {
                GaugeStyle.REGULAR -> R.color.kfc_red
                GaugeStyle.BRONZE -> R.color.bronze
                GaugeStyle.SILVER -> R.color.silver
                GaugeStyle.GOLD -> R.color.gold
                GaugeStyle.PLATINUM -> R.color.white
                null -> R.color.black
            }.let { ContextCompat.getColor(binding.mile.context, it) }
            binding.mile.setTextColor(textColor)

            background = value?.let {
                val id = when (it) {
                    GaugeStyle.REGULAR -> R.drawable.bg_chicken_mile_gauge_regular
                    GaugeStyle.BRONZE -> R.drawable.bg_chicken_mile_gauge_bronze
                    GaugeStyle.SILVER -> R.drawable.bg_chicken_mile_gauge_silver
                    GaugeStyle.GOLD -> R.drawable.bg_chicken_mile_gauge_gold
                    GaugeStyle.PLATINUM -> R.drawable.bg_chicken_mile_gauge_platinum
                }
                ResourcesCompat.getDrawable(resources, id, null)
            }

            // Platinum makes the bar transparent; every other style, and null, uses the white
            // rounded shape.
            binding.gauge.background = when (value) {
                GaugeStyle.PLATINUM -> ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent))
                else -> ResourcesCompat.getDrawable(resources, R.drawable.bg_white_radius_20dp, null)
            }
        }

    init {
        val mileListener = MileGaugeTransitionListener(this, context)

        context.obtainStyledAttributes(attrs, R.styleable.MileGauge).apply {
            // The attribute is read as a GaugeStyle ordinal and is -1 when absent. Any value
            // outside the enum's range gives no style, so the enum's order decides what a layout
            // value selects.
            val gaugeStyleOrdinal = getInt(R.styleable.MileGauge_gaugeStyle, -1)
            gaugeStyle = if (gaugeStyleOrdinal < 0 || gaugeStyleOrdinal >= GaugeStyle.values().size) {
                null
            } else {
                GaugeStyle.values()[gaugeStyleOrdinal]
            }
        }.recycle()

        addTransitionListener(mileListener)
        addTransitionListener(GaugeTransitionListener())
    }

    fun createConstraintSet(): ConstraintSet {
        return ConstraintSet().apply {
            // Cloning copies the current layout's constraints, and then the bar is pinned to all
            // four parent edges with the margin.
            clone(this@MileGauge)

            for (anchor in listOf(ConstraintSet.TOP, ConstraintSet.BOTTOM, ConstraintSet.START, ConstraintSet.END)) {
                connect(binding.gauge.id, anchor, ConstraintSet.PARENT_ID, anchor)
                setMargin(binding.gauge.id, anchor, margin)
            }

            // Bias 0 keeps a bar that is narrower than its space against the start edge, so it
            // grows toward the end.
            getConstraint(binding.gauge.id).layout.horizontalBias = 0f
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val scene = MotionScene(this)

        scene.setDuration(2_000)

        val start = generateViewId()
        // The start set narrows the bar to 22% of the parent width; the end set keeps the cloned
        // width.
        val startConstraints = createConstraintSet()
            .apply { constrainPercentWidth(binding.gauge.id, .22f) }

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
        // Applying the start set now shows the bar at its narrow start size before any transition
        // runs.
        getConstraintSet(gaugeTransition.startConstraintSetId).applyTo(this)
    }
}
