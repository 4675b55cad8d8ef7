/*
 * Custom ConstraintLayout that inflates the coach layout into itself and exposes its label text as
 * a property. The label is seeded from the android:text XML attribute at construction.
 */
package jp.co.cymero.ui.common.coach

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import jp.dreambrain.adiorama.databinding.ViewCoachBinding
import jp.dreambrain.adiorama.R

class CoachView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding = ViewCoachBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_coach, this)
    )

    var text: CharSequence?
        get() = binding.text.text
        set(value) {
            binding.text.text = value
        }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CoachView)
        // Null when unset.
        text = array.getString(R.styleable.CoachView_android_text)
        // Recycling returns the TypedArray to its pool; the text has already been copied out, so
        // nothing reads the array afterwards.
        array.recycle()
    }
}
