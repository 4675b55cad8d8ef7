package validation

import androidx.lifecycle.MutableLiveData

import domain.Shop
import domain.ShopArea

import java.util.Optional

/** Fills a favourite-shop slot's inputs with a shop and the one of [areas] that holds it. */
class ShopFieldBinder(private val areas: List<ShopArea>) {
    /** A shop that none of the areas holds leaves the slot empty. */
    fun populate(shop: Shop?, areaInput: MutableLiveData<Optional<ShopArea>>, shopInput: MutableLiveData<Optional<Shop>>) {
        val area = shop?.let { areas.firstOrNull { area -> area.shops.any { it.id == shop.id } } }
        areaInput.value = Optional.ofNullable(area)
        shopInput.value = Optional.ofNullable(area?.shops?.first { it.id == shop?.id })
    }
}
