/*
 * Shows the Cash App Pay form as a vertical layout with a switch for storing the payment method.
 * Toggling the switch sets the choice on the component's payment method object and hands that
 * object back through updateStoredPaymentMethod. initView does the same hand-off once, so the
 * component is updated before any toggle. Validity comes straight from the component, and output
 * changes are only logged.
 */
package com.adyen.checkout.cashapppay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.adyen.checkout.components.PaymentComponentState
import com.adyen.checkout.components.extensions.setLocalizedTextFromStyle
import com.adyen.checkout.components.model.payments.request.CashAppPayPaymentMethod
import com.adyen.checkout.components.ui.view.AdyenLinearLayout
import com.adyen.checkout.core.log.LogUtil
import com.adyen.checkout.core.log.Logger
import com.adyen.checkout.cashapppay.databinding.CashAppPayViewBinding

internal class CashAppPayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdyenLinearLayout<CashAppPayOutputData, CashAppPayConfiguration,
    PaymentComponentState<CashAppPayPaymentMethod>, CashAppPayComponent>(context, attrs, defStyleAttr),
    Observer<CashAppPayOutputData> {

    private val binding: CashAppPayViewBinding =
        CashAppPayViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL

        // The same margin goes on the left, top and right, and the bottom padding is zero.
        val sidePadding = resources.getDimension(R.dimen.standard_margin).toInt()
        setPadding(sidePadding, sidePadding, sidePadding, 0)
    }

    override fun inputIsValid(): Boolean {
        return component.isInputValid()
    }

    override fun highlightValidationErrors() = Unit

    override fun initView() {
        // The component's payment method is changed in place, then passed back to the component so
        // it can update.
        binding.switchStorePaymentMethod.setOnCheckedChangeListener { _, isChecked ->
            this.component.paymentMethod.setStoredPaymentMethod(isChecked)
            updateStorePaymentMethod()
        }
        // GONE rather than INVISIBLE, so a hidden switch takes no layout space.
        binding.switchStorePaymentMethod.visibility =
            if (component.isStorePaymentSwitchVisible) View.VISIBLE else View.GONE
        updateStorePaymentMethod()
    }

    override fun onChanged(outputData: CashAppPayOutputData) = Logger.d(TAG, "CashAppPayOutputData changed")

    override fun observe(lifecycleOwner: LifecycleOwner) {
        // Ties this view's observation of component output to the owner's lifecycle.
        component.observe(lifecycleOwner, this)
    }

    private fun updateStorePaymentMethod() {
        component.updateStoredPaymentMethod(component.paymentMethod)
    }

    override fun initLocalizedStrings(localizedContext: Context) {
        // The label is read from the style through the localized context, not the view's own
        // context.
        binding.switchStorePaymentMethod.setLocalizedTextFromStyle(
            R.style.AdyenCheckout_CashAppPay_StorePaymentSwitch, localizedContext
        )
    }

    override fun onComponentAttached() = Unit

    companion object {
        private val TAG = LogUtil.getTag()
    }
}
