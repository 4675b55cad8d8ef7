package jp.co.cymero.ui.foodmenu

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.bumptech.glide.f_2
import java.time.LocalDateTime
import menus.FoodMenu
import repository.FoodMenuRepository

class FoodCategoryViewModel(
    private val repository: FoodMenuRepository,
    val analytics: Analytics,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Construction fails fast when the saved state lacks a category id.
     */
    val categoryId: String = savedStateHandle.get<String>("categoryId") ?: throw IllegalArgumentException("CategoryId Required")
    val categoryFoodMenus: LiveData<List<FoodMenu>> = f_2.k(f_2.i(this).coroutineContext, {
        // Menus are requested with the current local time and this category.
        emit(repository.getFoodMenus(LocalDateTime.now(), categoryId))
    }, 2)
}
