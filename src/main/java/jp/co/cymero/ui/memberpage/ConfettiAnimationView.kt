/*
 * Draws images that fall from above the top edge while drifting and turning, as long as running is
 * set. Each onDraw call spawns pieces on a frame count, moves and draws every piece, drops those
 * past the bottom, and then invalidates itself to get the next frame. The images come from
 * setImages, which downloads and scales them off the main thread.
 */
package jp.co.cymero.ui.memberpage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.net.URL
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfettiAnimationView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {
    var running: Boolean = false
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }
    var animationImageList: List<Bitmap> = emptyList()
    private val animationObjects: ArrayList<AnimationObject> = ArrayList<AnimationObject>()
    /**
     * Starting at the threshold makes the first running frame spawn a piece at once, because 37
     * becomes 38.
     */
    private var frameCounter: Int = 37

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!running) {
            return
        }
        // A new piece is spawned every 37 frames.
        if (++frameCounter >= 37) {
            animationImageList
                .takeIf { it.isNotEmpty() }
                ?.let { images ->
                    Random.run {
                        val bitmap = images[nextInt(images.size)]
                        val randomScale = nextDouble(0.75, 1.0)
                        // x is drawn from 50 up to width minus 50, which needs a view wider than
                        // 100 pixels; y places the piece's center one scaled height above the top
                        // edge.
                        AnimationObject(
                            bitmap = bitmap,
                            scale = randomScale.toFloat(),
                            x = nextInt(50, width - 50).toFloat(),
                            y = (-bitmap.height * randomScale).toFloat(),
                            xVelocity = nextDouble(-0.1, 0.1).toFloat(),
                            rotation = (360 * Math.random()).toFloat(),
                            rotationVelocity = -0.5f
                        )
                    }
                }
                ?.let { animationObjects.add(it) }
            frameCounter = 0
        }
        // Each frame moves a piece 1 dp down and less than 0.1 dp sideways, and turns it half a
        // degree counter-clockwise.
        animationObjects.forEach { animationObject ->
            animationObject.y += 1f * resources.displayMetrics.density
            animationObject.x += animationObject.xVelocity * resources.displayMetrics.density
            animationObject.rotation += animationObject.rotationVelocity
            animationObject.matrix.run {
                reset()
                // The bitmap is scaled and rotated about its center, then shifted so that center
                // sits at (x, y): a 100×60 bitmap at (200, 300) is translated by (150, 270).
                postScale(
                    /* sx = */ animationObject.scale,
                    /* sy = */ animationObject.scale,
                    /* px = */ animationObject.bitmap.width / 2f,
                    /* py = */ animationObject.bitmap.height / 2f
                )
                postRotate(
                    /* degrees = */ animationObject.rotation,
                    /* px = */ animationObject.bitmap.width / 2f,
                    /* py = */ animationObject.bitmap.height / 2f
                )
                postTranslate(
                    /* dx = */ animationObject.x - animationObject.bitmap.width / 2f,
                    /* dy = */ animationObject.y - animationObject.bitmap.height / 2f
                )
            }

            canvas.drawBitmap(animationObject.bitmap, animationObject.matrix, paint)
        }
        // A piece is removed once its center is half an unscaled bitmap height below the bottom
        // edge.
        animationObjects.removeAll { animationObject ->
            animationObject.y >= height + animationObject.bitmap.height / 2
        }
        // This keeps the frames coming; when running is false, onDraw returns before reaching this
        // line, so the loop stops.
        invalidate()
    }

    /**
     * Loads the images at [urls], each scaled to [size] pixels wide, and lets them fall; an image
     * that cannot be loaded is left out.
     */
    suspend fun setImages(urls: List<String>, size: Int) {
        // The list is replaced only after every download has finished, and pieces already falling
        // keep their own bitmaps.
        animationImageList = withContext(Dispatchers.IO) {
            urls.mapNotNull { url ->
                runCatching {
                    val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                    // The scaled height keeps the aspect ratio in whole pixels: a size of 80 and a
                    // 200×150 image give 80×60. A stream that does not decode yields a null
                    // bitmap, which fails here and is then dropped.
                    Bitmap.createScaledBitmap(bitmap, size, size * bitmap.height / bitmap.width, true)
                }.getOrNull()
            }
        }
    }

    private data class AnimationObject(
        val bitmap: Bitmap,
        val scale: Float,
        var x: Float,
        var y: Float,
        val xVelocity: Float,
        var rotation: Float,
        val rotationVelocity: Float
    ) {
        val matrix: Matrix = Matrix()
    }
}
