package jp.co.cymero.ui.coupon

import android.os.Bundle
import androidx.navigation.NavArgs

/** The coupon tab's arguments: the category to show first, and the screen it was opened from. */
data class CouponMainFragmentArgs(
    val categoryId: String? = null,
    val sourceScreen: String = "",
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("categoryId", categoryId)
        putString("sourceScreen", sourceScreen)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponMainFragmentArgs {
            bundle.classLoader = CouponMainFragmentArgs::class.java.classLoader
            return CouponMainFragmentArgs(bundle.getString("categoryId"), bundle.getString("sourceScreen") ?: "")
        }
    }
}
