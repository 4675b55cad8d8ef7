/*
 * Supplies the menus of one category, whose id comes from the navigation arguments. It loads them
 * from the repository for the current time when the LiveData becomes active.
 */
package jp.co.cymero.ui.foodmenu

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import javax.inject.Inject
import menus.FoodMenu
import repository.FoodMenuRepository

@HiltViewModel
class FoodCategoryViewModel @Inject constructor(
    private val repository: FoodMenuRepository,
    val analytics: Analytics,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Construction throws IllegalArgumentException when the categoryId argument is missing, so
     * every navigation to this screen must pass it.
     */
    val categoryId: String = savedStateHandle.get<String>("categoryId") ?: throw IllegalArgumentException("CategoryId Required")
    val categoryFoodMenus: LiveData<List<FoodMenu>> = liveData(viewModelScope.coroutineContext) {
        emit(repository.getFoodMenus(LocalDateTime.now(), categoryId))
    }
}
