package listeners

import android.content.Context

import androidx.constraintlayout.motion.widget.MotionLayout

import jp.co.cymero.ui.widgets.MileGauge
import jp.dreambrain.adiorama.R

/**
 * Counts the gauge's miles up with its transition: at each step the text shows the miles the
 * gauge has reached, from its min to its current miles.
 */
class MileGaugeTransitionListener(
    private val gauge: MileGauge,
    private val context: Context,
) : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) = show(0f)

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = show(progress)

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) = show(motionLayout.progress)

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit

    private fun show(progress: Float) {
        val miles = if (progress >= gauge.goal) gauge.current
        else (gauge.min + (gauge.max - gauge.min) * progress).toInt().coerceAtMost(gauge.current)
        gauge.binding.mile.text = context.getString(R.string.format_gauge_mile, miles)
    }
}
