package transitions

import androidx.constraintlayout.motion.widget.MotionLayout

import jp.dreambrain.adiorama.R

/**
 * Stops a gauge's transition at its goal: the progress (a Float) the gauge keeps under the tag
 * `R.id.gauge_goal`. Without a goal the transition runs to its end.
 */
class GaugeTransitionListener : MotionLayout.TransitionListener {
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) = Unit

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        val goal = motionLayout.getTag(R.id.gauge_goal) as? Float ?: return
        // Set after this step of the transition is done, which would otherwise overwrite it.
        if (progress > goal && motionLayout.targetPosition != goal) motionLayout.post { motionLayout.progress = goal }
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) = Unit

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit
}
