package domain

import api.ProfileApi

import javax.inject.Inject

/** The shops a member can choose as favourites, grouped by prefecture and area. */
class ShopRepository @Inject constructor(private val api: ProfileApi) {
    /** Groups whose prefecture code is not one of the 47 are left out. */
    suspend fun getShopsByArea(): List<ShopArea> = api.shops().mapNotNull { group ->
        val code = group.prefecture.toIntOrNull() ?: 0
        Prefecture.of(code)?.let { prefecture ->
            ShopArea(prefecture, group.area, group.shops.map { Shop(it.id, it.name, code) })
        }
    }
}
