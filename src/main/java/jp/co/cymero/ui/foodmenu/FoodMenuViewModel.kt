/*
 * Provides the food menu screen's state by combining hero, banner and categories from three
 * repositories into one FoodMenuData. That data lives in a RefreshableLiveData tied to
 * viewModelScope. Refreshing asks the menu repository to fetch the food menu and food category
 * types.
 */
package jp.co.cymero.ui.foodmenu

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import banner.BannerRepository
import category.CategoryRepository
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import foodmenu.FoodMenuData
import hero.HeroRepository
import javax.inject.Inject
import livedata.RefreshableLiveData
import menu.MenuRepository
import menu.MenuType
import resource.Resource

@HiltViewModel
class FoodMenuViewModel @Inject constructor(
    bannerRepository: BannerRepository,
    categoryRepository: CategoryRepository,
    menuRepository: MenuRepository,
    heroRepository: HeroRepository,
    val analytics: Analytics
) :
        ViewModel() {

    /**
     * The fetcher reads hero, banner and categories one after another, in that order, and packs
     * them together.
     */
    private val _foodMenuData: RefreshableLiveData<FoodMenuData> = RefreshableLiveData(
            viewModelScope.coroutineContext,
            refresher = {
                menuRepository.fetch(arrayOf(MenuType.FOOD_MENUS, MenuType.FOOD_CATEGORIES))
            },
            resourceFetcher = {
                val hero = heroRepository.getHero()
                val banner = bannerRepository.getBanner()
                val categories = categoryRepository.getCategories()

                FoodMenuData(hero, banner, categories)
            })

    val menuState: RefreshableLiveData<FoodMenuData> = _foodMenuData

    /**
     * True only while the current resource is Loading.
     */
    val menuLiveData = menuState.map { it is Resource.Loading }

    fun refresh() {
        _foodMenuData.refresh()
    }
}
