package util

import android.view.View

/** A click listener that runs [action]. */
class LambdaClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = action()
}
