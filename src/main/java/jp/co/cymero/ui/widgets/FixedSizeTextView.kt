/*
 * A text view that is measured as if it showed the fixedText layout attribute while it still draws
 * its real text, so its size stays the same as that text changes.
 */
package jp.co.cymero.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import jp.dreambrain.adiorama.R.styleable as Styleable

class FixedSizeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var fixedText: String? = null

    init {
        // When the attribute is absent, fixedText stays null and measuring is left unchanged.
        context.obtainStyledAttributes(attrs, Styleable.FixedSizeTextView).apply {
            fixedText = getString(Styleable.FixedSizeTextView_fixedText)
        }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val actualText: CharSequence = text
        // fixedText is swapped in only around super.onMeasure and actualText is put back
        // afterward, so the size comes from one text and the drawing from the other.
        fixedText?.let { setText(it) }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        fixedText?.let { setText(actualText) }
    }
}
