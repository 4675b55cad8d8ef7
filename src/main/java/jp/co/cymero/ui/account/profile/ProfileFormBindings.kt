/*
 * Links form views to MutableLiveData inputs in both directions. An observer pushes input into the
 * view, and a view listener pushes edits into the input. Each direction compares with the other
 * side and writes only on a difference, which stops a view update from echoing back into the input
 * and looping. The observers follow the given lifecycle owner. Text watchers are added alongside
 * others, while the radio and spinner listeners replace any set before.
 */
package jp.co.cymero.ui.account.profile

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import domain.ProfileData
import domain.Shop
import domain.ShopArea

import java.time.LocalDate
import java.time.format.DateTimeParseException
import java.util.Optional

import jp.dreambrain.adiorama.R

import livedata.ResourceLiveData

import widget.LabeledListAdapter

/*
 * The profile form's two-way bindings, as its layout's binding expressions would make them: each
 * field shows its input, and what the member enters goes back into the input.
 */

fun bindText(owner: LifecycleOwner, field: EditText, input: MutableLiveData<String>) {
    // A null input shows as empty text, and matching text is not set again, so the cursor is not
    // moved while the member types.
    input.observe(owner) { value -> if (field.text.toString() != value.orEmpty()) field.setText(value) }
    field.addTextChangedListener(afterChange { text -> if (text != input.value) input.value = text })
}

/** The birth date as yyyy-MM-dd; text that is not a date leaves the input as it was. */
fun bindBirthDate(owner: LifecycleOwner, field: EditText, input: MutableLiveData<LocalDate>) {
    input.observe(owner) { value ->
        val text = value?.toString().orEmpty()
        if (field.text.toString() != text) field.setText(text)
    }
    field.addTextChangedListener(afterChange { text ->
        val date = try {
            LocalDate.parse(text)
        } catch (e: DateTimeParseException) {
            null
        }
        // While the member types 1990-01-1 the parse fails and the input stays as it was; at
        // 1990-01-15 the input becomes that date.
        if (date != null && date != input.value) input.value = date
    })
}

fun bindGender(owner: LifecycleOwner, group: RadioGroup, input: MutableLiveData<ProfileData.Gender>) {
    val ids = mapOf(
        ProfileData.Gender.MALE to R.id.gender_male,
        ProfileData.Gender.FEMALE to R.id.gender_female,
        ProfileData.Gender.UNANSWERED to R.id.gender_unanswered,
    )
    // A null or unmapped gender checks nothing, and the group keeps its current state.
    input.observe(owner) { gender -> ids[gender]?.takeIf { it != group.checkedRadioButtonId }?.let(group::check) }
    // A cleared group reports -1, which matches no entry, so the input is left unchanged.
    group.setOnCheckedChangeListener { _, id ->
        ids.entries.firstOrNull { it.value == id }?.key?.takeIf { it != input.value }?.let { input.value = it }
    }
}

fun bindError(owner: LifecycleOwner, view: TextView, error: LiveData<out Throwable?>) {
    error.observe(owner) { view.text = it?.message }
}

/**
 * A favourite-shop slot: the area from the shop areas, then the shop from the area's shops. A
 * new area empties the shop.
 */
fun bindShopSlot(
    owner: LifecycleOwner,
    shopsByArea: ResourceLiveData<List<ShopArea>>,
    areaSpinner: Spinner,
    shopSpinner: Spinner,
    areaInput: MutableLiveData<Optional<ShopArea>>,
    shopInput: MutableLiveData<Optional<Shop>>,
) {
    val context = areaSpinner.context
    val unselected = context.getString(R.string.label_unselected)
    // These adapters are replaced whole when new data arrives, and the listeners below read these
    // vars, so they always index the list now on screen.
    var areas = LabeledListAdapter(context, emptyList<ShopArea>(), ::areaLabel, unselected)
    var shops = LabeledListAdapter(context, emptyList<Shop>(), Shop::name, unselected)
    fun showShops(area: ShopArea?) {
        shops = LabeledListAdapter(context, area?.shops.orEmpty(), Shop::name, unselected)
        shopSpinner.adapter = shops
        // The stored shop is reselected in the new list; a shop missing from it is not changed in
        // the input.
        shopSpinner.setSelection(shops.positionOf(shopInput.value?.orElse(null)))
    }
    shopsByArea.observe(owner) { resource ->
        areas = LabeledListAdapter(context, resource.data.orEmpty(), ::areaLabel, unselected)
        areaSpinner.adapter = areas
        // The stored area is applied again once the areas load, since it may have been set before
        // the list existed.
        areaSpinner.setSelection(areas.positionOf(areaInput.value?.orElse(null)))
    }
    areaInput.observe(owner) { area ->
        areaSpinner.setSelection(areas.positionOf(area.orElse(null)))
        // Rebuilding the shop list here keeps the shop spinner limited to the shops of the area
        // now chosen.
        showShops(area.orElse(null))
    }
    shopInput.observe(owner) { shop -> shopSpinner.setSelection(shops.positionOf(shop.orElse(null))) }
    areaSpinner.onItemSelectedListener = onSelected { position ->
        val area = areas.values.getOrNull(position - 1)
        // While no areas are loaded, a selection event is ignored, so it cannot wipe a stored area
        // and shop.
        if (areas.values.isNotEmpty() && area != areaInput.value?.orElse(null)) {
            areaInput.value = Optional.ofNullable(area)
            shopInput.value = Optional.empty()
        }
    }
    shopSpinner.onItemSelectedListener = onSelected { position ->
        val shop = shops.values.getOrNull(position - 1)
        // The shop is written only when it differs, so the observer's own setSelection does not
        // cause a second write.
        if (shop != shopInput.value?.orElse(null)) shopInput.value = Optional.ofNullable(shop)
    }
}

/**
 * Null parts are dropped, so an area with no areaName is labelled with the prefecture's name
 * alone.
 */
private fun areaLabel(area: ShopArea): String = listOfNotNull(area.prefecture.nameKanji, area.areaName).joinToString(" ")

private fun afterChange(onChange: (String) -> Unit) = object : TextWatcher {
    // A null Editable is passed on as the empty string.
    override fun afterTextChanged(s: Editable?) = onChange(s?.toString().orEmpty())
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}

private fun onSelected(onSelect: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelect(position)
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
