/*
 * Runs the location permission setup screen. It logs a screen view, starts the store image
 * animation, and on a button tap asks for fine and coarse location. onRequestPermissionsResult
 * reduces the answer to one granted flag. handlePermissionResult then logs that flag, has the view
 * model record that the request was made, and moves on to the notification permission screen
 * whether or not access was granted.
 */
package jp.co.cymero.ui.setup

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.dreambrain.adiorama.databinding.FragmentLocationPermissionSetupBinding
import jp.dreambrain.adiorama.R
import permission.Permissions
import tracking.LocationPermissionSetupTracking
import jp.co.cymero.ui.support.viewBinding

/**
 * 位置情報の許可セットアップ画面
 */
@AndroidEntryPoint(Fragment::class)
internal class LocationPermissionSetupFragment : Hilt_LocationPermissionSetupFragment(R.layout.fragment_location_permission_setup) {

    /**
     * Scoped to this fragment, so it is rebuilt whenever the fragment is recreated from scratch.
     */
    private val viewModel: LocationPermissionSetupViewModel by viewModels()
    /**
     * The binding is created through LocationPermissionSetupBinder from the inflated root view.
     */
    private val binding: FragmentLocationPermissionSetupBinding by viewBinding(LocationPermissionSetupBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.analytics.track(LocationPermissionSetupTracking.Screen)

        binding.button.setOnClickListener {
            // Request code 1 is handled in onRequestPermissionsResult
            @Suppress("DEPRECATION")
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
                1,
            )
        }

        val animation = binding.storeImage.drawable
        // Only an AnimationDrawable is started; any other drawable in the image view is shown as a
        // still picture.
        if (animation is AnimationDrawable) {
            animation.start()
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for any other request code are passed to super only and otherwise ignored.
        if (requestCode == 1) {
            // If fine location is denied but coarse is granted, grantResults is not all granted,
            // so the coarse check below decides and passes true.
            if (Permissions.allGranted(*grantResults)) {
                handlePermissionResult(true)
            } else {
                handlePermissionResult(
                    Permissions.isGranted(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ),
                )
            }
        }
    }

    fun handlePermissionResult(isGranted: Boolean) {
        // The result is logged before the view model call and navigation, so it is recorded even
        // if no navigation happens.
        viewModel.analytics.track(LocationPermissionSetupTracking.PermissionResult(isGranted))
        viewModel.onLocationPermissionResult()
        // Navigation happens only while this screen is the current destination, so a result that
        // arrives after the screen has moved on does not navigate again.
        findNavController()
            .takeIf { it.currentDestination?.id == R.id.navigation_location }
            ?.navigate(
                R.id.open_notification_permission_screen,
                Bundle(),
                null,
                null,
            )
    }

    /**
     * Maps the fragment's root view to its generated binding for the viewBinding delegate.
     */
    private object LocationPermissionSetupBinder : (View) -> FragmentLocationPermissionSetupBinding {
        override fun invoke(view: View): FragmentLocationPermissionSetupBinding =
            FragmentLocationPermissionSetupBinding.bind(view)
    }
}
