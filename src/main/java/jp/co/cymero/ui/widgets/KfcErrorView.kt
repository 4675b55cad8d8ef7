/*
 * An error panel that inflates its own layout into itself and builds its binding from the children
 * it looks up. It offers a retry listener and an editable message, which falls back to the
 * full-screen offline string.
 */
package jp.co.cymero.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import jp.dreambrain.adiorama.databinding.KfcErrorViewBinding
import jp.dreambrain.adiorama.R
import androidx.viewbinding.ViewBindings

class KfcErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    val binding: KfcErrorViewBinding
    /**
     * Reads and writes the text view held in binding, so it works only after binding is assigned
     * in init.
     */
    var errorText: CharSequence?
        get() = binding.errorText.text
        set(value) { binding.errorText.text = value }

    init {
        // Inflating with this as the root attaches the children before the lookups below, and each
        // missing id throws with its resource name.
        LayoutInflater.from(context).inflate(R.layout.kfc_error_view, this)
        val buttonRetry = ViewBindings.findChildViewById(this, R.id.button_retry) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.button_retry))
        // The image is only checked to exist; it is not kept in the binding.
        ViewBindings.findChildViewById(this, R.id.colonel_depressed) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.colonel_depressed))
        val errorTextView = ViewBindings.findChildViewById(this, R.id.error_text) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.error_text))
        binding = KfcErrorViewBinding(this, buttonRetry, errorTextView)
        // When the attribute is absent, the full-screen offline message is shown.
        context.obtainStyledAttributes(attrs, R.styleable.KfcErrorView).apply {
            errorText = getString(R.styleable.KfcErrorView_kfcErrorText)
                ?: context.getString(R.string.message_offline_error_full_screen)
        }.recycle()
    }

    /**
     * Replaces any earlier listener on the retry button.
     */
    fun setOnRetryClickListener(onClickListener: View.OnClickListener) {
        binding.buttonRetry.setOnClickListener(onClickListener)
    }
}
