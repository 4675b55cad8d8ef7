/*
 * Backs a coupon screen. It loads coupon categories through a ResourceLiveData that refreshes the
 * category cache first, then builds several LiveData streams from that result and from
 * couponStatusHolder: a combined status that is emptied in hidden view mode, a sorted coupon list
 * flagged when it grows, and one-shot category selections. Add-to-cart and SbGift requests run in
 * viewModelScope, publish a loading pair and then a success or error pair to their source
 * LiveData, and reach observers wrapped in Event. The init block starts the cart and coupon-state
 * observers with this instance.
 */
package jp.co.cymero.ui.coupon

import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import coupondata.AddToCartUseCase
import coupondata.CartRepository
import coupondata.CartStore
import coupondata.CouponRepository
import coupondata.CouponStateRepository
import coupondata.CouponStatus
import coupondata.CouponStatusHolder
import coupondata.DisplayMode
import coupondata.RemoveFromCartUseCase
import coupondata.SbGiftUseCase
import couponui.CategorySelection
import couponui.PrimaryCouponComparator
import couponui.SecondaryCouponComparator
import couponui.observeCart
import couponui.observeCouponStates
import dagger.hilt.android.lifecycle.HiltViewModel
import extensions.filterMap
import jp.co.cymero.domain.coupon.Coupon
import kotlinx.coroutines.launch
import livedata.ResourceLiveData
import livedataext.combineLatest
import livedataext.mapNotNull
import event.Event
import resource.Resource
import resource.errorOrNull
import resource.getOrDefault
import sync.CategoryRepository
import sync.RefreshTarget
import viewmode.ViewMode
import viewmode.ViewModeProvider
import java.time.LocalDateTime
import javax.inject.Inject
import jp.co.cymero.ui.analytics.CouponEvent

@HiltViewModel
class CouponViewModel @Inject constructor(
    val categoryRepository: CategoryRepository,
    val couponRepository: CouponRepository,
    val addToCartUseCase: AddToCartUseCase,
    val removeFromCartUseCase: RemoveFromCartUseCase,
    val cartStore: CartStore,
    val sbGiftUseCase: SbGiftUseCase,
    val couponStateRepository: CouponStateRepository,
    val cartRepository: CartRepository,
    val viewModeProvider: ViewModeProvider,
    val couponStatusHolder: CouponStatusHolder,
    val analytics: Analytics
) : ViewModel() {

    // Refreshes the cached categories before they are fetched.
    val couponCategories = ResourceLiveData(
        viewModelScope.coroutineContext,
        { categoryRepository.refresh(arrayOf(RefreshTarget.COUPON_CATEGORIES)) },
        couponRepository::execute
    )
    /**
     * Holds the category list when the resource has data, and null otherwise.
     */
    val categories = couponCategories.map { it.getOrDefault(null) }

    val viewModeSource = MutableLiveData<DisplayMode>()
    val viewMode: LiveData<DisplayMode> = viewModeSource

    /**
     * Reads the view mode once, from the clock at the moment the block first runs, and does not
     * refresh it as time passes.
     */
    val currentViewModeData: LiveData<ViewMode> = liveData(viewModelScope.coroutineContext) {
        emit(viewModeProvider.currentViewMode(LocalDateTime.now()))
    }

    // Until the categories are loaded, the status reflects their loading state and error.
    val couponsWithCombinedStatus = couponCategories
        .switchMap { resource ->
            if (resource is Resource.Success) {
                // Once the categories have loaded, the holder's own status passes straight
                // through.
                couponStatusHolder
            } else {
                liveData {
                    // Loading gives an empty, active status with no errors, and Error gives an
                    // empty, inactive status with that one error.
                    emit(CouponStatus(emptyList(), resource is Resource.Loading, listOfNotNull(resource.errorOrNull())))
                }
            }
        }
        .combineLatest(currentViewModeData) { status, currentViewMode ->
            // No coupons are shown in this view mode.
            if (currentViewMode is ViewMode.Hidden) {
                // The mode stays in the pair so observers can still tell why the list is empty.
                Pair(CouponStatus(emptyList(), false, emptyList()), currentViewMode)
            } else {
                Pair(status, currentViewMode)
            }
        }

    /**
     * Keeps the last emitted list so the next update can compare sizes with it.
     */
    var cachedCoupons: List<Coupon> = emptyList()

    // Pairs the sorted coupons with whether the list grew since the last update.
    val filteredCoupons = couponStatusHolder.filterMap({ !it.isActive }) { status ->
        val list = status.coupons.asSequence()
            .filter(IsListedCoupon)
            .filter(IsDisplayedCoupon)
            .sortedWith(SecondaryCouponComparator())
            .sortedWith(PrimaryCouponComparator())
            .toList()
        // sortedWith is stable, so the primary comparator sets the order and the secondary one
        // breaks its ties. Only growth counts here: going from 3 to 5 coupons gives true, while 5
        // to 5 or 5 to 4 gives false.
        val hasNewCoupons = cachedCoupons.size < list.size
        // The cache is replaced only after the comparison has been made.
        cachedCoupons = list
        Pair(list, hasNewCoupons)
    }

    /**
     * Receives two values per request: the coupon with a loading state, then the same coupon with
     * its result.
     */
    val addToCartSource = MutableLiveData<Pair<Coupon, Resource<Unit>>>()

    /**
     * Wrapping each pair in an Event lets an observer consume it once, for example across a
     * configuration change.
     */
    val addToCartResult: LiveData<Event<Pair<Coupon, Resource<Unit>>>> = addToCartSource.map { Event(it) }

    // Emits each coupon once it has been added successfully.
    val couponsWithCartState = addToCartSource
        .filterMap({ it.second.isSuccess() }) { it.first }
        .distinctUntilChanged()
        .map { Event(it) }

    /**
     * Follows the same loading-then-result pattern as addToCartSource, for SbGift requests.
     */
    val sbGiftSource = MutableLiveData<Pair<Coupon.SbGift, Resource<Unit>>>()

    val sbGiftResult = sbGiftSource.map { Event(it) }

    val selectedCategorySource = MutableLiveData<CategorySelection>()
    /**
     * Set by requestToSelect and read whenever add-to-cart analytics are sent.
     */
    var sourceScreen = ""

    // Pairs an unhandled selection with its index among the loaded categories.
    val couponDetail = selectedCategorySource.map { Event(it) }
        .combineLatest(couponCategories, ::Pair)
        .filterMap({ (event, resource) -> !event.hasBeenHandled && resource.isSuccess() }) { (event, resource) ->
            val selection = event.getContentIfNotHandled()
            // getContentIfNotHandled marks the event as handled, so a later category reload that
            // re-emits through combineLatest does not repeat the selection.
            if (selection != null) {
                // indexOfFirst gives -1 when no loaded category has that id.
                val index = resource.getOrDefault(emptyList()).indexOfFirst { it.id == selection.categoryId }
                Pair(selection, index)
            } else {
                null
            }
        }
        .mapNotNull(::Event)

    /**
     * Maps selections into Events of its own, separate from couponDetail's, so consuming one
     * stream does not mark the other handled. Each selection is held until the holder is no longer
     * active.
     */
    val couponDetailStatus = selectedCategorySource.map { Event(it) }
        .combineLatest(couponStatusHolder, ::Pair)
        .filterMap({ (event, status) -> !event.hasBeenHandled && !status.isActive }) { (event, _) ->
            event.getContentIfNotHandled()
        }
        .mapNotNull(::Event)

    init {
        // Both observers run until viewModelScope is cancelled and receive this ViewModel to work
        // on.
        viewModelScope.launch { observeCart(this@CouponViewModel) }
        viewModelScope.launch { observeCouponStates(this@CouponViewModel) }
    }

    fun addToCart(coupon: Coupon) {
        // Tracking happens before the request runs, so failed attempts are counted as well.
        analytics.track(AnalyticsEvent.AddToCartEvent(coupon, sourceScreen))

        viewModelScope.launch {
            addToCartSource.value = coupon to Resource.loading()
            val result: Resource<Unit> = try {
                addToCartUseCase.execute(coupon)
                Resource.success(Unit)
            } catch (e: Throwable) {
                Resource.error(e)
            }
            // Any Throwable from the use case becomes an error result instead of escaping the
            // coroutine.
            addToCartSource.value = coupon to result
        }
    }

    /**
     * Counts as empty while no list has been emitted yet.
     */
    fun isCouponListEmpty(): Boolean = filteredCoupons.value?.first?.isEmpty() ?: true

    fun removeFromCart(coupon: Coupon) {
        analytics.track(AnalyticsEvent.RemoveFromCartEvent(coupon))

        viewModelScope.launch {
            // OneTimeUse and SbGift coupons are never removed, although the removal event has
            // already been tracked above.
            if (coupon is Coupon.OneTimeUse || coupon is Coupon.SbGift) return@launch

            removeFromCartUseCase.execute(coupon)
        }
    }

    fun retryLoad() {
        // Categories reload only after an error, so a load that is running or has succeeded is
        // left alone.
        if (couponCategories.value is Resource.Error) {
            couponCategories.load()
        }
        couponStatusHolder.run {
            // Only a load still in progress skips the reload.
            if (value?.isActive != true) {
                // Reloads both of the holder's loaders together.
                categoryLoader.load()
                couponLoader.load()
            }
        }
    }

    /** The listed coupons, as [filteredCoupons] gives them. */
    val coupons: LiveData<Pair<List<Coupon>, Boolean>> get() = filteredCoupons

    /** Shows the page of [categoryId]; [sourceScreen] goes with the add-to-cart analytics. */
    fun requestToSelect(categoryId: String, sourceScreen: String) {
        // Set before the selection is posted, because observers run synchronously on setValue and
        // may track analytics with this value.
        this.sourceScreen = sourceScreen
        selectedCategorySource.value = CategorySelection(categoryId)
    }

    /**
     * The user moved the pager to [categoryId]'s page, which it shows already: no selection is
     * sent, as one would set the pager again in the middle of the scroll that a tab's tap starts.
     */
    fun onFocusMovedByUser(categoryId: String) = Unit

    /** Tracks a coupon that has been added to the cart. */
    fun trackAddToCart(coupon: Coupon) {
        // Sends a CouponEvent with the coupon id, unlike addToCart, which sends an AnalyticsEvent.
        analytics.track(CouponEvent.AddedToCart(coupon.id, sourceScreen))
    }

    fun obtainSbGiftCoupon(coupon: Coupon.SbGift) {
        viewModelScope.launch {
            // Posts loading first, like addToCart, but sends no analytics.
            sbGiftSource.value = coupon to Resource.loading()
            val result: Resource<Unit> = try {
                sbGiftUseCase.execute(coupon)
                Resource.success(Unit)
            } catch (e: Throwable) {
                Resource.error(e)
            }
            sbGiftSource.value = coupon to result
        }
    }
}
