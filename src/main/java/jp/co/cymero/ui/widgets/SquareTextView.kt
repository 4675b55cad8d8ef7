/*
 * A text view that makes itself square from its normal measurement, adding the padding attribute
 * to each side length.
 */
package jp.co.cymero.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.max
import jp.dreambrain.adiorama.R.styleable as Styleable

class SquareTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    var padding = 0

    init {
        context.obtainStyledAttributes(attrs, Styleable.SquareTextView).apply {
            padding = getDimensionPixelSize(Styleable.SquareTextView_padding, 0)
        }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // For a 120×40 measurement and padding 8, both sides become 128; padding is added once per
        // dimension, not twice.
        val size = max(measuredWidth, measuredHeight)
        setMeasuredDimension(size + padding, size + padding)
    }
}
