/*
 * Loads the QR code, account and mileage profile through three cached resource sources, each run
 * on its own source's dispatcher, and maps them into nullable values and flags for the layout
 * binding. Mapped values use getOrDefault with null as the fallback. Three combined flags
 * summarise the resource states: the error flag covers all three loads, while loading and ready
 * look only at the QR code and account.
 */
package jp.co.cymero.ui.memberpage.plain

import account.AccountSource
import account.QrCodeSource
import account.loadAccount
import account.loadQrCode
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.withContext
import livedata.CombinedLiveData
import livedata.ResourceLiveData
import mileage.MileageSource
import mileage.loadMileageProfile
import resource.Resource
import resource.getOrDefault

@HiltViewModel
class PlainMemberPageViewModel @Inject constructor(
    accountDataSource: AccountSource,
    qrCodeDataSource: QrCodeSource,
    mileageDataSource: MileageSource
) : ViewModel() {

    val qrCodeResource = ResourceLiveData {
        withContext(qrCodeDataSource.dispatcher) {
            qrCodeDataSource.loadQrCode(isCacheEnabled = true)
        }
    }
    val qrCode: LiveData<String?> = qrCodeResource.map { it.getOrDefault(null) }

    val accountResource = ResourceLiveData {
        withContext(accountDataSource.dispatcher) {
            // Uses the cache and skips a forced refresh.
            accountDataSource.loadAccount(isCacheEnabled = true, isForceRefresh = false)
        }
    }

    val account = accountResource.map { it.getOrDefault(null) }

    val accountHolder = account.map { it?.holder }

    val mileageProfileResource = ResourceLiveData {
        withContext(mileageDataSource.dispatcher) {
            mileageDataSource.loadMileageProfile(isCacheEnabled = true)
        }
    }
    val mileageProfile = mileageProfileResource.map { it.getOrDefault(null) }
    /**
     * A missing profile yields the text "null", since toString is called on the nullable id.
     */
    val mileageProfileId = mileageProfile.map { it?.id.toString() }

    val qrCodeData = qrCodeResource.map { it.data }

    /**
     * A null account gives false: null?.primaryText is null, isNullOrEmpty is true, and the
     * negation is false.
     */
    val hasPrimaryText = account.map { !it?.primaryText.isNullOrEmpty() }
    val hasSecondaryText = account.map { !it?.secondaryText.isNullOrEmpty() }
    val hasTertiaryText = account.map { !it?.tertiaryText.isNullOrEmpty() }

    val hasError = CombinedLiveData(qrCodeResource, account, mileageProfileResource) {
        qrCodeResource.value is Resource.Error ||
            accountResource.value is Resource.Error ||
            mileageProfileResource.value is Resource.Error
    }

    /**
     * Recomputed whenever any of the three sources emits, but a pending mileage profile does not
     * count as loading.
     */
    val isLoading = CombinedLiveData(qrCodeResource, account, mileageProfileResource) {
        qrCodeResource.value is Resource.Loading || accountResource.value is Resource.Loading
    }

    val isReady = CombinedLiveData(qrCodeResource, account, mileageProfileResource) {
        qrCodeResource.value is Resource.Success && accountResource.value is Resource.Success
    }
}
