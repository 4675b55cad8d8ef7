/*
 * Checks PendingPaymentDialogFragment under Robolectric. show() hosts the dialog in a freshly
 * set-up FragmentActivity, setting the callback before the dialog is shown. With a callback, the
 * progress bar is visible, the button calls the callback once, and the dialog is not cancelable,
 * so a back press leaves it showing. With a null callback, both the progress bar and the button
 * are GONE.
 */
package com.norsator.ui

import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import jp.dreambrain.adiorama.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingPaymentDialogFragmentTest {

    private fun show(callback: PendingPaymentCallback?): PendingPaymentDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return PendingPaymentDialogFragment.create().apply {
            setCallback(callback)
            show(activity.supportFragmentManager, "pending")
            // Runs the show transaction right away, so requireView and requireDialog work as soon
            // as show() returns.
            activity.supportFragmentManager.executePendingTransactions()
        }
    }

    @Test
    fun buttonCallsTheCallbackAndBackDoesNotDismiss() {
        var clicks = 0
        val dialog = show(object : PendingPaymentCallback {
            override fun onLoadingButtonClick() {
                clicks++
            }
        })
        val view = dialog.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progressBar).visibility)
        view.findViewById<Button>(R.id.loading_button).performClick()
        assertEquals(1, clicks)

        assertFalse(dialog.isCancelable)
        dialog.requireDialog().onBackPressed()
        assertTrue(dialog.requireDialog().isShowing)
    }

    @Test
    fun withoutCallbackNeitherProgressNorButtonShows() {
        val view = show(null).requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_button).visibility)
    }
}
