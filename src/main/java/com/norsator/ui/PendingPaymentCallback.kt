/*
 * One no-argument callback, onLoadingButtonClick; implementers decide what the click does.
 */
package com.norsator.ui

interface PendingPaymentCallback {
  fun onLoadingButtonClick()
}
