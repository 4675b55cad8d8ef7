/*
 * Shows coupons grouped by category in a ViewPager2 with matching tabs. The data comes from
 * LiveData on a coupon view model and an information view model, both shared across the app nav
 * graph, and from an activity-scoped coach view model. When the user swipes to a page, its
 * category is reported to the coupon view model. The view model's category list, list status,
 * detail target, cart result and gift result then drive the pager, progress bar, error view,
 * dialogs and snackbars. Coach balloons follow coach events for the coupon tab, and the pager
 * adapter is detached in onDestroyView.
 */
package jp.co.cymero.ui.coupon

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.skydoves.balloon.Balloon
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymero.data.api.KfcCertificationException
import resource.Resource
import jp.co.cymero.domain.coupon.Coupon
import jp.co.cymero.ui.analytics.CouponEvent
import jp.dreambrain.adiorama.databinding.FragmentCouponMainBinding
import jp.co.cymero.ui.error.DefaultErrorPresenter
import jp.co.cymero.ui.error.handleError
import jp.co.cymero.ui.error.handleKnownError
import jp.co.cymero.ui.information.InformationViewModel
import jp.co.cymero.ui.support.appBarConfiguration
import jp.co.cymero.ui.support.appBarSetUp
import jp.co.cymero.ui.support.coach
import jp.co.cymero.ui.support.goToMaintenance
import jp.co.cymero.ui.support.observeChanges
import jp.co.cymero.ui.support.showSnackbar
import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.R
import java.io.IOException

@AndroidEntryPoint(BaseFragment::class)
class CouponMainFragment : Hilt_CouponMainFragment(R.layout.fragment_coupon_main) {

    /**
     * Scoped to app_nav_graph, so every destination in that graph shares this instance, and it
     * outlives this fragment's view.
     */
    private val couponViewModel: CouponViewModel by navGraphViewModels(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val informationViewModel: InformationViewModel by navGraphViewModels(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    /**
     * Activity scope lets coach state be shared beyond this screen.
     */
    private val usageCoachViewModel: UsageCoachViewModel by activityViewModels()
    private val navArgs: CouponMainFragmentArgs by navArgs()
    /**
     * Attached to the root view only when exactly one category exists; see the filteredCoupons
     * observer at the end.
     */
    private val couponCoachLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        usageCoachViewModel.showCouponCoach()
    }
    private val binding by viewBinding(FragmentCouponMainBinding::bind)
    /**
     * Cart balloon with an arrow, dismissed on tap; it hands over to memberPageCoach when a
     * coupon-tab coach event arrives.
     */
    private val cartCoach: Balloon by coach(3) {
        setTextResource(R.string.message_coach_coupon_cart)
        setIsVisibleArrow(true)
        setDismissWhenClicked(true)
    }
    /**
     * No arrow and a 0.8 width ratio; it appears only after cartCoach is dismissed.
     */
    private val memberPageCoach: Balloon by coach(4) {
        setTextResource(R.string.message_coach_coupon_memberpage)
        setIsVisibleArrow(false)
        setDismissWhenClicked(true)
        setWidthRatio(0.8f)
    }

    /**
     * Detaches the adapter, which was built with this fragment, from the pager before the view
     * goes away.
     */
    override fun onDestroyView() {
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracked on every view creation, including a return from the back stack.
        couponViewModel.analytics.track(CouponEvent.Screen)

        binding.kfcAppBar.appBarSetUp(
            findNavController(),
            appBarConfiguration()
        )
        binding.kfcAppBar.setNetOrderOnClickListener { openNetOrder() }

        // A null categoryId means no preselection; otherwise the view model is asked to select it,
        // along with sourceScreen.
        navArgs.categoryId?.let {
            couponViewModel.requestToSelect(it, navArgs.sourceScreen)
        }

        // カルーセルに切り替えるされるカテゴリーが変わったときに発火
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // position indexes the dataList of the adapter that the categories observer last
            // installed.
            override fun onPageSelected(
                position: Int
            ) {
                // 表示されたページのカテゴリーIDを取得
                val categoryIdOfDisplayedPage =
                    (binding.viewPager.adapter as CategoryCouponsAdapter).dataList[position].id
                // onPageSelected also fires for setCurrentItem calls, such as the one in the
                // couponDetail observer, so those jumps are reported here too.
                couponViewModel.onFocusMovedByUser(categoryIdOfDisplayedPage)
            }
        })

        // A null list keeps the current adapter, while each non-null list builds a new adapter and
        // attaches a new TabLayoutMediator, rebuilding the tabs.
        couponViewModel.categories.observeChanges(viewLifecycleOwner) { categories ->
            if (categories == null) {
                return@observeChanges
            }
            binding.viewPager.adapter = CategoryCouponsAdapter(this, categories)
            TabLayoutMediator(binding.tabLayout, binding.viewPager, tabConfigurationStrategy(categories)).attach()
        }

        couponViewModel.couponsWithCombinedStatus
            .observeChanges(viewLifecycleOwner) { (listState, viewMode) ->
                val isListReady = listState.couponsTable.isNotEmpty()
                val isLoading = listState.isLoading
                val loadingErrors = listState.loadingErrors
                val isOfflineError = loadingErrors.any { it is IOException }

                binding.viewPager.visibility = if (isListReady) View.VISIBLE else View.GONE
                binding.tabLayout.visibility = if (isListReady) View.VISIBLE else View.GONE
                // The empty layout appears only when there is no list, no load in progress and no
                // offline error. For example, an empty table with a single non-IO error shows the
                // empty layout plus the dialog below.
                binding.showEmpty = !isListReady && !isLoading && !isOfflineError
                binding.couponsStatus = viewMode
                binding.layoutEmpty.button.setOnClickListener { couponViewModel.retryLoad() }

                // During a refresh with a list already shown, the progress bar stays hidden so the
                // content is not covered.
                if (isLoading) {
                    binding.progressBar.isVisible = !isListReady
                    binding.errorView.isVisible = false
                } else {
                    binding.progressBar.isVisible = false
                    // The offline error view appears only when there is no list; when a list is
                    // present, an offline error falls through to the snackbar.
                    binding.errorView.isVisible = isOfflineError && !isListReady

                    // 読み込み中じゃないのにエラーがあれば表示
                    if (listState.loadingErrors.isNotEmpty()) {
                        // With an empty table and one IOException, errorView is visible and a
                        // snackbar is also shown, because the dialog branch excludes offline
                        // errors.
                        if (!isListReady && !isOfflineError) {
                            // 一覧が未表示でオフライン以外のエラーはダイアログ
                            handleError(loadingErrors.first(), couponViewModel::retryLoad, DefaultErrorPresenter)
                        } else {
                            // それ以外はスナックバー
                            showSnackbar(
                                messageId = R.string.message_error_common,
                                action = couponViewModel::retryLoad
                            )
                        }
                    }
                }

            }

        // This retry and the empty layout's button both call retryLoad.
        binding.errorView.setOnRetryClickListener { couponViewModel.retryLoad() }

        // A touch on the coupon list tells the cart, which collapses when it is open; the touch goes on to the list.
        view.findViewWithTag<View>(getString(R.string.coupon_cart_overlay_tag)).setOnTouchListener { _, _ ->
            childFragmentManager.setFragmentResult("touchedRequestKey", bundleOf("touchedBundleKey" to true))
            // The result is set on childFragmentManager, so only a listener for
            // "touchedRequestKey" registered by a child fragment receives it.
            false
        }

        // Checking hasBeenHandled first skips an event that was already consumed;
        // getContentIfNotHandled then marks the new one as handled.
        usageCoachViewModel.coach.observe(viewLifecycleOwner) { event ->
            if (event.hasBeenHandled) return@observe
            if (event.getContentIfNotHandled() == MainTab.COUPON) {
                // The relay shows memberPageCoach below the pager once cartCoach is dismissed.
                cartCoach.relayShowAlignBottom(memberPageCoach, binding.viewPager)
                cartCoach.showAlignBottom(binding.tabLayout)
            } else {
                // An event for any other tab dismisses both balloons.
                cartCoach.dismiss()
                memberPageCoach.dismiss()
            }
        }

        couponViewModel.couponDetail.observe(
            viewLifecycleOwner
        ) { event ->
            event ?: return@observe
            // Only the index in the pair is used, and the pager jumps there without smooth
            // scrolling.
            val (_, index) = event.getContentIfNotHandled() ?: return@observe
            binding.viewPager.setCurrentItem(
                index,
                false
            )
        }

        informationViewModel.cardsLiveData
            .observe(viewLifecycleOwner) {
                // Each cards emission, whatever its value, asks for the coupon tab's coach marks
                // to be checked.
                usageCoachViewModel.checkCoachMarks(MainTab.COUPON)
            }

        informationViewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            val error = (event.getContentIfNotHandled() ?: return@observe).error
            // エラー表示とsnackbar表示
            if (handleKnownError(error)) return@observe
            // Errors that handleKnownError reports as handled stop above; a remaining IOException
            // gets an offline snackbar that reloads the information.
            if (error is IOException) {
                showSnackbar(
                    messageId = R.string.title_offline_error,
                    action = informationViewModel::reload
                )
            } else {
                // Only status 500 or 502 leads to the maintenance screen; other errors that reach
                // here show nothing.
                if (error is KfcCertificationException &&
                    (error.statusCode == 500 || error.statusCode == 502)
                ) {

                    // メンテナンス画面へ遷移
                    goToMaintenance()
                }
            }
        }

        couponViewModel.addToCartResult.observeChanges(viewLifecycleOwner) { event ->
            val (requestedCoupon: Coupon, result) = event.getContentIfNotHandled() ?: return@observeChanges
            // The overlay and progress bar are visible only while Loading, which blocks taps
            // during the request; both hide on Success or Error.
            binding.clickOverlay.isGone = result !is Resource.Loading
            binding.progressBar.isGone = result !is Resource.Loading
            when (result) {

                is Resource.Success -> {
                    // 通信に成功した状態
                    couponViewModel.trackAddToCart(coupon = requestedCoupon)
                    // The video view is made visible and played only after a successful add.
                    binding.videoView.visibility = View.VISIBLE
                    binding.videoView.play()
                }

                is Resource.Error -> {
                    val error = result.error
                    // When handleError returns true, it has dealt with the error, and its retry
                    // adds the same coupon again; otherwise a plain dialog follows.
                    if (handleError(
                            error,
                            { couponViewModel.addToCart(requestedCoupon) },
                            DefaultErrorPresenter
                        )
                    ) {
                        return@observeChanges
                    }
                    // A certification error with status 410 picks the expired message; any other
                    // error picks the common one.
                    val dialogMessageId = when {
                        error is KfcCertificationException && error.statusCode == 410 -> R.string.message_error_coupon_fetching_expired
                        else -> R.string.message_error_coupon_fetching_common
                    }

                    // The dialog cannot be cancelled and closes only through its Close button.
                    AlertDialog.Builder(requireContext())
                        .setMessage(dialogMessageId)
                        .setNegativeButton(R.string.button_close) { _, _ -> }
                        .setCancelable(false)
                        .show()
                }

                is Resource.Loading -> Unit
            }
        }

        couponViewModel.sbGiftResult.observeChanges(viewLifecycleOwner) { event ->
            val (requestedCoupon, receiveStatus) = event.getContentIfNotHandled() ?: return@observeChanges
            binding.clickOverlay.isGone = receiveStatus !is Resource.Loading
            binding.progressBar.isGone = receiveStatus !is Resource.Loading
            // Only errors get feedback here, and a retry asks for the same gift coupon again.
            if (receiveStatus is Resource.Error) {
                handleError(
                    receiveStatus.error,
                    { couponViewModel.obtainSbGiftCoupon(requestedCoupon) },
                    DefaultErrorPresenter
                )
            }
        }

        // クーポン一覧の読み込み完了時に発火
        couponViewModel.filteredCoupons.observeChanges(viewLifecycleOwner) { _ ->
            val categories = couponViewModel.categories.value.orEmpty()

            // カテゴリーが１つしかない場合
            if (categories.size == 1) {
                // Runs whenever filteredCoupons emits; its value is ignored and the categories are
                // read at that moment.
                usageCoachViewModel.dismissCoach()
                // A single listener stays attached, so the coupon coach is requested again on every
                // later layout change of the root view.
                view.removeOnLayoutChangeListener(couponCoachLayoutListener)
                view.addOnLayoutChangeListener(couponCoachLayoutListener)
            }
        }
    }
}
