package validation

import androidx.lifecycle.MutableLiveData

import domain.Anniversary

/** Fills an anniversary slot's inputs: its name and its date as "月/日"; empty for no anniversary. */
object PlaceFieldBinder {
    fun populate(place: Anniversary?, primary: MutableLiveData<String>, secondary: MutableLiveData<String>) {
        primary.value = place?.name.orEmpty()
        secondary.value = place?.let { "${it.month}/${it.day}" }.orEmpty()
    }
}
