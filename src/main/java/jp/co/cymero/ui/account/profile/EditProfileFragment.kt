/*
 * Shows the profile edit form: ProfileViewModel is bound to the layout, the name fields and the
 * area and prefecture pickers write into its MutableLiveData inputs, and the action button calls
 * save. Leaving the screen goes through handleBackPressed, which asks for confirmation only when
 * hasChanges is true. A positive answer comes back as a fragment result registered in onCreate,
 * and that result is what navigates up. MyMenuViewModel is scoped to the app navigation graph, so
 * its member profile is shared with other screens in that graph, while ProfileViewModel lives only
 * as long as this fragment.
 */
package jp.co.cymero.ui.account.profile

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels

import jp.co.cymero.ui.support.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import dialogs.CancelableAlertDialogFragment

import domain.Address as AreaOption
import domain.Prefecture

import events.EditProfileScreen

import java.util.Optional

import jp.dreambrain.adiorama.databinding.LayoutProfileAddressFormBinding
import jp.dreambrain.adiorama.databinding.LayoutProfileNameFormBinding
import jp.co.cymero.ui.mymenu.MyMenuViewModel
import jp.dreambrain.adiorama.R

import listeners.FragmentObserver
import listeners.TargetObserver

import observers.IndexedObserver

import profileui.AreaItemClickListener
import profileui.EditProfileFragmentBase
import profileui.FormErrorState

import widget.FieldTextWatcher
import widget.LabeledListAdapter

/**
 * A fragment that displays the "Edit profile" screen.
 */
@AndroidEntryPoint(EditProfileFragmentBase::class)
class EditProfileFragment : Hilt_EditProfileFragment(
    R.layout.fragment_edit_profile
) {
    private val binding by viewBinding(EditProfileFragmentBinder)

    /**
     * Scoped to this fragment, so unsaved edits held here are dropped once the fragment is
     * destroyed.
     */
    val profileViewModel by viewModels<ProfileViewModel>()
    internal val myMenuViewModel by navGraphViewModels<MyMenuViewModel>(R.id.app_nav_graph) {
        defaultViewModelProviderFactory
    }

    /**
     * With a non-null areaName, the prefecture's kanji name and the area name fill the format
     * string. With a null areaName, only the kanji name is returned, for example just the
     * prefecture for a prefecture-wide entry.
     */
    fun formatAddress(area: AreaOption): String {
        val areaName = area.areaName
        return if (areaName != null) {
            getString(R.string.format_prefecture_and_area, area.prefecture.nameKanji, areaName)
        } else {
            area.prefecture.nameKanji
        }
    }

    fun bindFormFields(
        binding: LayoutProfileNameFormBinding,
        nameInput: MutableLiveData<String>,
        anniversaryNameInput: MutableLiveData<String>,
        formErrors: LiveData<FormErrorState>,
    ) {
        // The fields are filled before any watcher is attached; if the watchers came first, these
        // setText calls would write the same values back into the inputs and notify their
        // observers.
        binding.editName.setText(nameInput.value)
        binding.editAnniversaryName.setText(anniversaryNameInput.value)

        binding.editName.addTextChangedListener(FieldTextWatcher())

        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A null Editable is stored as an empty string, so typing never puts null into
                // nameInput.
                nameInput.value = editable?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.editAnniversaryName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                anniversaryNameInput.value = editable?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Observed with the view's lifecycle owner, so the observer is dropped when the view is
        // destroyed and re-added when it is recreated.
        formErrors.observe(viewLifecycleOwner, IndexedObserver(binding, 4))
    }

    fun bindAddressSpinners(
        binding: LayoutProfileAddressFormBinding,
        areaOptions: List<AreaOption>,
        areaInput: MutableLiveData<Optional<AreaOption>>,
        prefectureInput: MutableLiveData<Optional<Prefecture>>,
        formErrors: LiveData<FormErrorState>,
    ) {
        // Both a LiveData that is still unset and an empty Optional give setText(null). The
        // prefecture field shows Prefecture.name, whereas the area field uses formatAddress with
        // the kanji name.
        binding.editArea.setText(areaInput.value?.map { formatAddress(it) }?.orElse(null))
        binding.editPrefecture.setText(
            prefectureInput.value?.map { it.name }?.orElse(null)
        )

        // The same formatAddress labels the dropdown rows and the initial field text, so a picked
        // row reads like the restored value.
        val areaAdapter = LabeledListAdapter(
            requireContext(),
            areaOptions,
            { formatAddress(it) },
            getString(R.string.label_unselected)
        )

        binding.editArea.setAdapter(areaAdapter)
        binding.editArea.setOnItemClickListener(AreaItemClickListener(areaAdapter, areaInput, prefectureInput, binding, this))
        formErrors.observe(
            viewLifecycleOwner,
            TargetObserver(binding, 4)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the dialog's answer is received even if the view was recreated
        // while the dialog was open. Only BUTTON_POSITIVE leaves the screen; any other button
        // keeps the edits on screen.
        setFragmentResultListener(
            "cancelable_alert_dialog_fragment_request_key"
        ) { _, result ->
            if (result.getInt("selected_button_key") == DialogInterface.BUTTON_POSITIVE) {
                findNavController().navigateUp()
            }
        }

        // Tied to this fragment's lifecycle, so the system back press goes through
        // handleBackPressed only while this fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPressed()
        }
    }

    fun handleBackPressed() {
        // A hasChanges value that was never set counts as no changes, so the screen leaves without
        // asking.
        if (profileViewModel.hasChanges.value ?: false) {
            CancelableAlertDialogFragment.newInstance(
                getString(R.string.message_confirm_discard_edits),
                R.string.button_yes, R.string.button_no
            ).show(parentFragmentManager, "CancelableAlertDialogFragment")
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so coming back to this screen from the back stack records
        // another view event.
        profileViewModel.analytics.track(EditProfileScreen.Viewed)

        myMenuViewModel.memberProfile.observe(viewLifecycleOwner, IndexedObserver(this, 3))

        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(profileViewModel)

        // The toolbar navigates up directly and does not go through handleBackPressed; the action
        // button saves, and the screen goes up once the save went through.
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.actionButton.setOnClickListener {
            profileViewModel.save()
        }

        profileViewModel.updateResult.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        profileViewModel.errorEvent.observe(
            viewLifecycleOwner,
            TargetObserver(this, 3)
        )
    }
}
