package au.com.melmeren.point.net.engine

/**
 * The device's speed from the last location fix; NaN magnitude when that fix had none.
 */
object SpeedTracker {
    @Volatile
    private var speed = Speed()

    fun currentSpeed(): Speed = speed

    fun update(speed: Speed) {
        this.speed = speed
    }
}
