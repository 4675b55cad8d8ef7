package coupondata

import androidx.lifecycle.MediatorLiveData
import api.CouponApi
import javax.inject.Inject
import livedata.ResourceLiveData
import resource.Resource
import resource.errorOrNull
import sync.CategoryRepository
import sync.RefreshTarget

/**
 * The member's coupons ([CouponStatus]): the categories ([categoryLoader], brought up to date
 * first) and the coupons from the member API ([couponLoader]), joined with the cart ([CartStore])
 * and the coupon [states]. Active while either loader has not finished.
 */
class CouponStatusHolder @Inject constructor(
    categoryRepository: CategoryRepository,
    couponRepository: CouponRepository,
    api: CouponApi,
    private val cartStore: CartStore,
) : MediatorLiveData<CouponStatus>() {

    val categoryLoader = ResourceLiveData(
        refresher = { categoryRepository.refresh(arrayOf(RefreshTarget.COUPON_CATEGORIES)) },
        fetcher = { couponRepository.execute() },
    )

    val couponLoader = ResourceLiveData { api.coupons() }

    var states = CouponStates()
        set(value) {
            field = value
            update()
        }

    init {
        addSource(categoryLoader) { update() }
        addSource(couponLoader) { update() }
        addSource(cartStore.entries) { update() }
    }

    private fun update() {
        val categories = categoryLoader.value
        val coupons = couponLoader.value
        val isActive = categories == null || coupons == null || categories is Resource.Loading || coupons is Resource.Loading
        val specialIds = categories?.data.orEmpty().filter { it.isSpecial }.map { it.id }.toSet()
        val cart = cartStore.entries.value.orEmpty()
        value = CouponStatus(
            coupons?.data.orEmpty().map { CouponMapper.map(it, specialIds, cart[it.id], states) },
            isActive,
            listOfNotNull(categories?.errorOrNull(), coupons?.errorOrNull()),
        )
    }
}
