/*
 * Shows the food menus of one category in a spaced list and sends each tap either to the in-app
 * web view or to an external browser. On view creation the fragment logs a screen event and wires
 * the app bar to the nav controller. It also attaches a fresh adapter and observes the view
 * model's menu list, passing each update to the adapter with the shared click handler. The click
 * handler asks the activity-scoped whitelist view model which destination each menu URL gets.
 */
package jp.co.cymero.ui.foodmenu

import adapters.CouponCartAdapter
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.dreambrain.adiorama.databinding.FragmentFoodCategoryBinding
import decoration.SpacingItemDecoration as SpaceItemDecoration
import events.FoodMenuEvent
import androidx.core.os.bundleOf
import extensions.goToBrowser
import jp.co.cymero.ui.support.appBarConfiguration
import jp.co.cymero.ui.support.appBarSetUp
import jp.co.cymero.ui.support.viewBinding
import foodmenu.BaseFragment
import jp.co.cymero.ui.webview.WhitelistViewModel
import jp.dreambrain.adiorama.R
import menus.FoodMenu
import androidx.navigation.fragment.NavHostFragment

@AndroidEntryPoint(BaseFragment::class)
class FoodCategoryFragment : Hilt_FoodCategoryFragment(R.layout.fragment_food_category) {

    private val foodCategoryViewModel: FoodCategoryViewModel by viewModels()
    private val whitelistViewModel: WhitelistViewModel by activityViewModels()
    private val binding by viewBinding(ViewBinder)
    private val itemClickHandler: (FoodMenu) -> Unit = ItemClickHandler()

    override fun onDestroyView() {
        // The adapter is cleared before the view is destroyed so that the RecyclerView stops
        // holding it once the view goes away. Each onViewCreated creates a new adapter.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        foodCategoryViewModel.analytics.track(FoodMenuEvent.CategoryScreen)

        binding.kfcAppBar.appBarSetUp(
            navController = NavHostFragment.findNavController(this),
            configuration = appBarConfiguration()
        )

        val menuAdapter = CouponCartAdapter()
        binding.recyclerView
            .apply {
                adapter = menuAdapter
                addItemDecoration(
                    SpaceItemDecoration(this@FoodCategoryFragment.resources.getDimensionPixelSize(R.dimen.food_category_item_offset))
                )
            }
        // Because the observer uses viewLifecycleOwner, updates stop after onDestroyView, so the
        // cleared adapter is never fed again.
        foodCategoryViewModel.categoryFoodMenus
            .observe(viewLifecycleOwner) { foodMenus -> menuAdapter.setItems(foodMenus, itemClickHandler) }
    }

    inner class ItemClickHandler : (FoodMenu) -> Unit {
        override fun invoke(foodMenu: FoodMenu) {
            foodCategoryViewModel.analytics.track(FoodMenuEvent.MenuClick(foodMenu.id))
            if (whitelistViewModel.isUrlAllowed(foodMenu.url)) {
                // Whitelisted pages open in the in-app web view
                NavHostFragment.findNavController(this@FoodCategoryFragment).navigate(
                    R.id.open_web_view,
                    bundleOf("url" to foodMenu.url, "sso" to false).apply {
                        putBoolean("showShare", true)
                    },
                    null,
                    null
                )
            } else {
                // A URL outside the whitelist leaves the app. It is parsed to a Uri and turned
                // back into a string before it goes to the browser helper.
                requireContext().goToBrowser(
                    Uri.parse(foodMenu.url).toString()
                )
            }
        }
    }

    companion object {
        private object ViewBinder : (View) -> FragmentFoodCategoryBinding {
            override fun invoke(view: View): FragmentFoodCategoryBinding = FragmentFoodCategoryBinding.bind(view)
        }
    }
}
