/*
 * Handles a tap in the profile form's area list by putting the chosen Address into the area and
 * prefecture inputs and showing it in both fields.
 */
package profileui

import android.view.View
import android.widget.AdapterView

import androidx.lifecycle.MutableLiveData

import domain.Address
import domain.Prefecture

import java.util.Optional

import jp.co.cymero.ui.account.profile.EditProfileFragment
import jp.dreambrain.adiorama.databinding.LayoutProfileAddressFormBinding

import widget.LabeledListAdapter

/** Takes the address option picked from the area field: into both inputs and both fields. */
class AreaItemClickListener(
    private val adapter: LabeledListAdapter<Address>,
    private val areaInput: MutableLiveData<Optional<Address>>,
    private val prefectureInput: MutableLiveData<Optional<Prefecture>>,
    private val binding: LayoutProfileAddressFormBinding,
    private val fragment: EditProfileFragment,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // valueOf maps the tapped label back to its Address; if that is null, both inputs become
        // empty Optionals and both fields are cleared.
        val area = adapter.valueOf(adapter.getItem(position))
        areaInput.value = Optional.ofNullable(area)
        prefectureInput.value = Optional.ofNullable(area?.prefecture)
        // Passing false keeps the auto-complete field from filtering its list again on the new
        // text; formatAddress decides what a prefecture-only option shows.
        binding.editArea.setText(area?.let(fragment::formatAddress), false)
        binding.editPrefecture.text = area?.prefecture?.name
    }
}
