/*
 * Shows the signed-in member's page: the member code, the mileage gauge toward the next rank, the
 * point balance and a themed background with falling images. Each resource is a Resource stream in
 * MemberPageViewModel that this fragment observes, drawing Success data and sending Error values
 * through MemberPageErrors, handleKnownError or a server-error dialog. Card link and unlink
 * dialogs report back as fragment results, which set hasAccountChanged and shouldReload. onResume
 * performs any pending reload, starts the confetti and a 30-second refresh, and raises brightness;
 * onPause stops all three.
 */
package jp.co.cymero.ui.memberpage

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import dagger.hilt.android.AndroidEntryPoint

import api.ApiException

import com.google.android.material.snackbar.Snackbar

import extensions.showServerError
import jp.co.cymero.ui.error.handleKnownError
import jp.co.cymero.ui.support.ScreenActions
import jp.co.cymero.ui.support.appBarConfiguration
import jp.co.cymero.ui.support.appBarSetUp
import jp.co.cymero.ui.support.coach
import jp.co.cymero.ui.support.viewBinding

import image.loadImage

import java.io.IOException

import jp.co.cymero.ui.coupon.CouponViewModel
import jp.dreambrain.adiorama.databinding.FragmentMemberPageBinding
import jp.co.cymero.ui.information.InformationViewModel
import jp.co.cymero.ui.widgets.MileGauge
import jp.dreambrain.adiorama.R

import kotlinx.coroutines.launch

import livedata.observeNonNull

import memberpage.BaseMemberPageFragment
import memberpage.CouponLayoutChangeListener
import memberpage.MenuNotificationClickListener
import memberpage.MenuOrderCartClickListener
import memberpage.MenuOrderHistoryClickListener

import membership.Rank

import resource.Resource

import theme.Theme

import tracking.Screen

/**
 * A fragment that shows information about an account.
 */
@AndroidEntryPoint(BaseMemberPageFragment::class)
class MemberPageFragment : Hilt_MemberPageFragment(R.layout.fragment_member_page) {

    val binding by viewBinding(FragmentMemberPageBinding::bind)
    /**
     * navGraphViewModels scopes all three view models to app_nav_graph, so every destination in
     * that graph shares these instances, and flags such as shouldReload outlive this fragment's
     * view.
     */
    val memberPageViewModel: MemberPageViewModel by navGraphViewModels(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    val informationViewModel: InformationViewModel by navGraphViewModels(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    val couponViewModel: CouponViewModel by navGraphViewModels(R.id.app_nav_graph) { defaultViewModelProviderFactory }

    /**
     * Created lazily by the coach delegate and shown only when cartCoachEvent emits a non-null
     * value, anchored below the cart menu.
     */
    val cartCoach by coach(5) {
        setTextResource(R.string.message_coach_memberpage_cart)
        setIsVisibleArrow(true)
        setDismissWhenClicked(true)
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. Only RESULT_OK marks the account changed; a cancelled result
     * changes nothing.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) memberPageViewModel.hasAccountChanged = true
        }

    /**
     * One function serves both card request keys, each reading its own boolean. Bundle.getBoolean
     * returns false for a missing key, and an unknown request key also yields false, so either
     * case leaves everything untouched.
     */
    val pontaCardListener = fun(requestKey: String, result: Bundle) {
        val wasPontaCardChanged = when (requestKey) {
            "member_page_ponta_card_link_request_key" -> result.getBoolean(
                "was_ponta_card_linking_successful_key"
            )
            "member_page_ponta_card_details_request_key" -> result.getBoolean(
                "was_ponta_card_unlinked"
            )
            else -> false
        }

        // Reloads immediately on a Ponta link or unlink. shouldReload stays true, so the next
        // onResume reloads the same three resources again, and then clears it.
        if (wasPontaCardChanged) {
            memberPageViewModel.hasAccountChanged = true
            memberPageViewModel.shouldReload = true
            val viewModel = memberPageViewModel
            if (viewModel.shouldReload) {
                viewModel.memberCode.reload()
                viewModel.mileage.reload()
                viewModel.memberInfo.reload()
            }
        }
    }

    /**
     * A missing key reads as 0, which is not BUTTON_POSITIVE, so only an explicit positive press
     * reaches confirmAlert.
     */
    val cancelDialogListener = fun(requestKey: String, result: Bundle) {
        val selectedButton = result.getInt("selected_button_key")
        if (selectedButton != DialogInterface.BUTTON_POSITIVE) return

        memberPageViewModel.confirmAlert()
    }

    /**
     * Undoes each step of onResume in turn, so the page does no animation or timed refresh and
     * holds no raised brightness while it is not in front.
     */
    override fun onPause() {
        super.onPause()

        binding.confettiView.running = false

        // Cancels the post made in onResume. Without this the runnable could fire while the page
        // is hidden, and the next resume would queue a second one.
        memberPageViewModel.handler.removeCallbacks(memberPageViewModel.refreshRunnable)

        ScreenActions.restoreBrightness(requireActivity())
    }

    override fun onResume() {
        super.onResume()

        val viewModel = memberPageViewModel
        // shouldReload is cleared only after all three reloads are issued. It stays false until a
        // card result sets it again.
        if (viewModel.shouldReload) {
            viewModel.memberCode.reload()
            viewModel.mileage.reload()
            viewModel.memberInfo.reload()
            viewModel.shouldReload = false
        }

        binding.confettiView.running = true
        binding.confettiView.invalidate()

        // Waits 30,000 ms, that is 30 seconds, after each resume. One post is made per resume and
        // removed in onPause.
        memberPageViewModel.handler.postDelayed(memberPageViewModel.refreshRunnable, 30_000L)

        ScreenActions.showFullBrightness(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning from the back stack with a rebuilt view tracks
        // the screen again.
        memberPageViewModel.analytics.track(Screen.MemberPage)

        with(binding) {
            // Lets data-binding expressions that read LiveData update with the view's lifecycle
            // instead of the fragment's.
            lifecycleOwner = viewLifecycleOwner
            viewModel = memberPageViewModel
            kfcAppBar.appBarSetUp(findNavController(), appBarConfiguration())

            kfcAppBar.setNetOrderOnClickListener { startActivity(postCheckAccountIntent(requireContext())) }
            // This listener is replaced by a MenuNotificationClickListener whenever
            // isNetOrderEnabled emits a value.
            menuNotification.setOnClickListener { findNavController().navigate(MemberPageFragmentDirections.actionToNotificationOfferListFragment()) }
            menuSetting.setOnClickListener {
                startActivity(
                    Intent(requireContext(), SettingActivity::class.java)
                )
            }
            // The card's miles open their history, which leads on to the rankings.
            digitalCardGauge.setOnClickListener { findNavController().navigate(R.id.action_to_chicken_mileage_history) }
        }

        // design holds a banner and a theme. A null banner returns early and leaves the current
        // background and falling images as they are.
        memberPageViewModel.design.observeNonNull(viewLifecycleOwner) { (banner, theme) ->
            if (banner == null) return@observeNonNull

            with(binding.background) {
                loadImage(this, banner.backgroundImage)
            }

            // Only the Christmas theme uses its own falling-image size. Every other theme gets the
            // default, which is converted to pixels on the next line.
            val fallingImageSizeResId = if (theme is Theme.Christmas) {
                R.dimen.default_falling_christmas_image_size
            } else {
                R.dimen.default_falling_image_size
            }
            val fallingImageSize = resources.getDimensionPixelSize(fallingImageSizeResId)
            // Launched in the view's lifecycle scope, so the work is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                binding.confettiView.setImages(banner.fallingImages, fallingImageSize)
            }
        }

        memberPageViewModel.memberCode.observeNonNull(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Error -> {
                    val throwable = event.error
                    // handleOfflineWithRetry returns true when it dealt with the error, and its
                    // retry reloads memberCode. Any other error opens a non-cancelable dialog
                    // whose Close pops the back stack and leaves this page.
                    if (!MemberPageErrors.handleOfflineWithRetry(this, throwable, { memberPageViewModel.memberCode.reload() }, {})) {
                        val navController = findNavController()
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle(R.string.title_server_error)
                        builder.setMessage(R.string.message_server_error)
                        builder.setPositiveButton(R.string.button_close) { _, _ -> navController.popBackStack() }
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
                else -> Unit
            }
        }

        memberPageViewModel.mileage.observeNonNull(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Error -> {
                    val throwable = event.error
                    // Tried in order and stopped at the first handler that returns true: service
                    // down, then offline, then known errors.
                    if (!MemberPageErrors.handleServiceDown(this, throwable) &&
                        !MemberPageErrors.showOfflineMessage(this, throwable)
                    ) handleKnownError(throwable)
                }
                is Resource.Success -> {
                    val milesInfo = event.data
                    val currentRank = milesInfo.currentRank
                    val currentMileage = milesInfo.mileage
                    // A member with no current rank is drawn as REGULAR, and the gauge starts at
                    // their own mileage.
                    val productLevelId = currentRank?.rank ?: Rank.REGULAR
                    val productLevelThreshold = currentRank?.requiredMileage ?: currentMileage
                    val nextProductLevel = milesInfo.nextRank

                    // With current mileage 120 and a next rank needing 300, the text shows 180
                    // miles to go, and the gauge runs from the current rank's required mileage,
                    // say 100, up to 300 with 120 filled. With no next rank, the congratulations
                    // text is shown and max becomes the current mileage, so the gauge ends exactly
                    // at it.
                    val gaugeMax = nextProductLevel?.requiredMileage
                    binding.textMileToGo.text = if (gaugeMax == null || nextProductLevel == null) {
                        getString(R.string.message_congratulations_platinum)
                    } else {
                        val mileToGo = gaugeMax - currentMileage
                        getString(R.string.description_mile_to_go, mileToGo, nextProductLevel.name)
                    }
                    binding.digitalCardGauge.run {
                        // Used as an expression, so it must cover every Rank. A new rank needs a
                        // gauge style added here.
                        gaugeStyle = when (productLevelId) {
                            Rank.REGULAR -> MileGauge.GaugeStyle.REGULAR
                            Rank.BRONZE -> MileGauge.GaugeStyle.BRONZE
                            Rank.SILVER -> MileGauge.GaugeStyle.SILVER
                            Rank.GOLD -> MileGauge.GaugeStyle.GOLD
                            Rank.PLATINUM -> MileGauge.GaugeStyle.PLATINUM
                        }
                        min = productLevelThreshold
                        max = gaugeMax ?: currentMileage
                        current = currentMileage
                    }
                }
                is Resource.Loading -> Unit
            }
        }

        // Only errors need code here. Success and Loading update nothing in this observer.
        memberPageViewModel.memberInfo.observeNonNull(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Error -> {
                    val throwable = event.error
                    if (!MemberPageErrors.handleServiceDown(this, throwable) &&
                        !MemberPageErrors.showOfflineMessage(this, throwable)
                    ) handleKnownError(throwable)
                }
                is Resource.Loading, is Resource.Success -> Unit
            }
        }

        // Each emission builds a new listener around the latest flag and replaces the previous
        // one.
        memberPageViewModel.isNetOrderEnabled.observeNonNull(viewLifecycleOwner) { isNetOrderEnabled ->
            binding.menuNotification.run {
                setOnClickListener(MenuNotificationClickListener(isNetOrderEnabled, this@MemberPageFragment))
            }
        }

        memberPageViewModel.isOrderHistoryEnabled.observeNonNull(viewLifecycleOwner) { isOrderHistoryEnabled ->
            binding.menuOrderHistory.apply {
                setOnClickListener(MenuOrderHistoryClickListener(isOrderHistoryEnabled, this@MemberPageFragment))
            }
        }

        memberPageViewModel.isOrderCartEnabled.observeNonNull(viewLifecycleOwner) { isOrderCartEnabled ->
            binding.menuOrderCart.apply {
                // Unlike the other two menu listeners, this one takes the fragment first and the
                // flag second.
                setOnClickListener(MenuOrderCartClickListener(this@MemberPageFragment, isOrderCartEnabled))
            }
        }

        // Uses plain observe rather than observeNonNull, so the null check is done here.
        memberPageViewModel.cartCoachEvent.observe(viewLifecycleOwner) { event ->
            if (event != null) cartCoach.showAlignBottom(binding.menuOrderCart)
        }

        memberPageViewModel.accountSync.observeNonNull(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Success -> {
                    // A successful sync marks the account changed and refreshes memberInfo only.
                    // Its offline retry below also reloads memberInfo.
                    memberPageViewModel.hasAccountChanged = true
                    memberPageViewModel.memberInfo.reload()
                }
                is Resource.Error -> {
                    val throwable = event.error
                    val viewModel = memberPageViewModel
                    if (!MemberPageErrors.handleOfflineWithRetry(this, throwable, { viewModel.memberInfo.reload() }, {})) {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setTitle(R.string.title_server_error)
                        builder.setMessage(R.string.message_server_error)
                        // Unlike the memberCode error dialog, Close only dismisses, so the member
                        // stays on this page.
                        builder.setPositiveButton(R.string.button_close) { dialog, _ -> dialog.dismiss() }
                        builder.setCancelable(false)
                        builder.show()
                    }
                }
                is Resource.Loading -> Unit
            }
        }

        memberPageViewModel.pontaPoint.observeNonNull(viewLifecycleOwner) { event ->
            when (event) {
                is Resource.Success -> {
                    val memberPoint = event.data
                    // A null point sets the text to null, leaving the balance empty instead of
                    // showing a formatted zero.
                    binding.pontaBalanceText.text = memberPoint.point?.let { getString(R.string.format_balance_jpy_symbol, it) }
                }
                is Resource.Error -> {
                    val throwable = event.error
                    if (!MemberPageErrors.handleServiceDown(this, throwable) &&
                        !MemberPageErrors.showOfflineMessage(this, throwable)
                    ) handleKnownError(throwable)
                }
                is Resource.Loading -> Unit
            }
        }

        // The empty observer does nothing with the data. It keeps the LiveData active while the
        // view exists.
        informationViewModel.information.observe(viewLifecycleOwner) { }
        informationViewModel.errorEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event == null) return@Observer

            // Only a non-null content from getContentIfNotHandled is acted on.
            val error = event.getContentIfNotHandled()
            if (error != null) {
                val throwable = error.error
                if (!handleKnownError(throwable)) {
                    // Errors that handleKnownError does not claim split two ways. An IOException
                    // gets an offline snackbar whose retry calls informationViewModel.retry. An
                    // ApiException with code 500 or 502 shows the server error. Any other code or
                    // throwable shows nothing.
                    if (throwable is IOException) {
                        val viewModel = informationViewModel
                        val snackbar = Snackbar.make(requireView(), R.string.title_offline_error, Snackbar.LENGTH_LONG)
                        snackbar.setAction(R.string.button_retry) { viewModel.retry() }
                        snackbar.show()
                    } else {
                        val statusCode = (throwable as? ApiException)?.code
                        if (statusCode == 500 || statusCode == 502) {
                            showServerError(this)
                        }
                    }
                }
            }
        })

        // Only the available-coupon list is used. Each non-empty emission adds a
        // CouponLayoutChangeListener to the root view.
        couponViewModel.coupons.observeNonNull(viewLifecycleOwner) { (availableCoupons, _) ->
            if (availableCoupons.isNotEmpty()) view.addOnLayoutChangeListener(CouponLayoutChangeListener(this))
        }

        // Both card keys share pontaCardListener, which tells them apart by requestKey. The cancel
        // dialog's key goes to cancelDialogListener.
        setFragmentResultListener("member_page_ponta_card_link_request_key", pontaCardListener)
        setFragmentResultListener("member_page_ponta_card_details_request_key", pontaCardListener)
        setFragmentResultListener("cancelable_alert_dialog_fragment_request_key", cancelDialogListener)
    }
}
