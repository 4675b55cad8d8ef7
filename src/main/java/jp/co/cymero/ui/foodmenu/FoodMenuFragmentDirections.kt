package jp.co.cymero.ui.foodmenu

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.dreambrain.adiorama.R

/** The menu tab's routes, as the nav graph declares them. */
class FoodMenuFragmentDirections private constructor() {
    private data class ToCategory(val categoryId: String, val name: String) : NavDirections {
        override fun getActionId(): Int = R.id.toCategory

        override fun getArguments(): Bundle = Bundle().apply {
            putString("categoryId", categoryId)
            putString("name", name)
        }
    }

    companion object {
        /** To a food category's menus; [name] is the screen's title. */
        fun toCategory(categoryId: String, name: String): NavDirections = ToCategory(categoryId, name)
    }
}
