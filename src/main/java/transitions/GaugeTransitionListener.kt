package transitions

import androidx.constraintlayout.motion.widget.MotionLayout
import jp.co.cymero.ui.widgets.SimpleMileGauge

/**
 * Holds a gauge's fill where its current value stands between min and max: the transition runs
 * from empty to full and is stopped at that share.
 */
class GaugeTransitionListener : MotionLayout.TransitionListener {

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        val gauge = motionLayout as? SimpleMileGauge ?: return
        val share = if (gauge.max > gauge.min) {
            ((gauge.current - gauge.min).toFloat() / (gauge.max - gauge.min)).coerceIn(0f, 1f)
        } else {
            1f
        }
        if (progress > share) {
            motionLayout.progress = share
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {}

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
}
