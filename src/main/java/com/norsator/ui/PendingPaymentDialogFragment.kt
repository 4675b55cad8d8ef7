/*
 * Shows a blocking dialog for a pending payment, inflated from the pending_payment layout on a
 * transparent window background. Whether the progress bar and loading button appear is decided
 * once, in onViewCreated, by whether a callback was set. Button clicks go to that callback, which
 * onDestroy clears.
 */
package com.norsator.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import jp.dreambrain.adiorama.R

class PendingPaymentDialogFragment : DialogFragment() {
  /**
   * Call this before the view is created: visibility is fixed in onViewCreated, so a later call
   * changes only what a click reaches.
   */
  fun setCallback(callback: PendingPaymentCallback?) {
    this.callback = callback
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Back presses and outside taps cannot dismiss the dialog; only code can close it.
    isCancelable = false

    return inflater.inflate(R.layout.pending_payment, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()

    // Clean up
    this.callback = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    // Progress and button are only shown while a callback is set.
    view.findViewById<ProgressBar>(R.id.progressBar).visibility = if (callback != null) View.VISIBLE else View.GONE
    val button = view.findViewById<Button>(R.id.loading_button)
    button.visibility = if (callback == null) View.GONE else View.VISIBLE
    // The callback is looked up at click time, so after onDestroy, or if none was set, a click
    // does nothing.
    button.setOnClickListener { callback?.onLoadingButtonClick() }
  }

  companion object {
    fun create(): PendingPaymentDialogFragment {
      return PendingPaymentDialogFragment()
    }
  }

  private var callback: PendingPaymentCallback? = null
}
