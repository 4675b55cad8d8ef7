/*
 * Scales dp by the display density and rounds, so 16 dp at density 2.75 gives 44.
 */
package extensions

import android.content.Context
import kotlin.math.roundToInt

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
