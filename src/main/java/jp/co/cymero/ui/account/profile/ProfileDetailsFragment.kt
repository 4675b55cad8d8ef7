/*
 * Shows the member's profile details with two coupon lists, reading the member profile from the
 * MyMenuViewModel shared across the app navigation graph. Each resume calls refreshIfNeeded. A
 * result from the email edit flow whose was_successful flag is true marks the data as stale and
 * refreshes it at once. ProfileDetailsObserver receives both coupon adapters and fills them from
 * each profile emission.
 */
package jp.co.cymero.ui.account.profile

import actions.FragmentClickAction

import adapters.CouponCartAdapter

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import jp.co.cymero.ui.support.viewBinding

import clicks.FragmentClickListener

import dagger.hilt.android.AndroidEntryPoint

import events.ProfileDetailsScreen

import jp.co.cymero.ui.memberpage.MemberPageViewModel
import jp.co.cymero.ui.mymenu.MyMenuViewModel
import jp.dreambrain.adiorama.R

import profileui.ProfileDetailsFragmentBase
import profileui.ProfileDetailsObserver

/** A fragment that displays the "Profile details" screen. */
@AndroidEntryPoint(ProfileDetailsFragmentBase::class)
class ProfileDetailsFragment : Hilt_ProfileDetailsFragment(
    R.layout.fragment_profile_details
) {
    val myMenuViewModel by navGraphViewModels<MyMenuViewModel>(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }


    private val memberPageViewModel by navGraphViewModels<MemberPageViewModel>(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }

    val binding by viewBinding(ProfileDetailsBinder)

    override fun onResume() {
        super.onResume()
        // Called on every resume, including a return from the edit screens, so whether a reload
        // happens is decided inside refreshIfNeeded.
        myMenuViewModel.refreshIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myMenuViewModel.analytics.track(ProfileDetailsScreen.Viewed)

        // Each list gets its own adapter instance; both are handed to the profile observer below.
        val couponAdapter = CouponCartAdapter()
        val activeCouponAdapter = CouponCartAdapter()

        binding.run {
            setLifecycleOwner(viewLifecycleOwner)
            toolbar.setNavigationOnClickListener {
                this@ProfileDetailsFragment.findNavController().navigateUp()
            }
            couponList.setAdapter(couponAdapter)
            activeCouponList.setAdapter(activeCouponAdapter)
            editProfileButton.setOnClickListener(FragmentClickAction(this@ProfileDetailsFragment, 3))
            editEmailButton.setOnClickListener(FragmentClickListener(this@ProfileDetailsFragment, 5))
        }

        myMenuViewModel.memberProfile.observe(viewLifecycleOwner, ProfileDetailsObserver(this, couponAdapter, activeCouponAdapter))

        // A result without the flag reads as false and triggers no refresh. On success,
        // shouldRefresh is set before refreshIfNeeded is called, so that call sees the data marked
        // as stale.
        setFragmentResultListener("edit_email_request_key") { _, result ->
            val wasSuccessful = result.getBoolean("was_successful", false)

            if (wasSuccessful) {
                myMenuViewModel.shouldRefresh = true
                myMenuViewModel.refreshIfNeeded()
            }
        }
    }
}
