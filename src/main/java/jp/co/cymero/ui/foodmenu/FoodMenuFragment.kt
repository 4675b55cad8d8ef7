/*
 * Shows the food menu screen by turning the shared view model's menu state into list items for a
 * single adapter, and by reacting to each error according to whether usable data came with it.
 * Success and error results both stop the swipe-refresh spinner. The screen builds a featured
 * hero, or else a banner carousel, and then a category grid. Menu clicks open whitelisted URLs in
 * the in-app web view and other URLs in the external browser. Category clicks navigate to the
 * category screen. Errors from the information view model are handled separately, mostly as
 * snackbars.
 */
package jp.co.cymero.ui.foodmenu

import adapter.CouponCartAdapter
import adapter.ListItem
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import api.ApiException
import category.Category
import com.google.android.material.snackbar.Snackbar
import errors.ErrorItem
import events.FoodMenuEvent
import dagger.hilt.android.AndroidEntryPoint
import extensions.goToBrowser
import extensions.showGenericError
import jp.co.cymero.ui.support.viewBinding
import foodmenu.BaseFragment
import foodmenu.CarouselItem
import foodmenu.FeaturedItem
import foodmenu.FoodMenuData
import foodmenu.GridItem
import hero.Hero
import java.io.IOException
import jp.dreambrain.adiorama.databinding.FragmentFoodMenuBinding
import jp.co.cymero.ui.error.handleKnownError
import jp.co.cymero.ui.information.InformationViewModel
import jp.co.cymero.ui.support.appBarConfiguration
import jp.co.cymero.ui.support.appBarSetUp
import jp.co.cymero.ui.webview.WhitelistViewModel
import jp.dreambrain.adiorama.R
import model.MenuItem
import resource.Resource
import util.buildErrorItems
import util.observeResource

@AndroidEntryPoint(BaseFragment::class)
class FoodMenuFragment :
    Hilt_FoodMenuFragment(R.layout.fragment_food_menu) {

    /**
     * Activity-scoped, so other fragments in the same activity share this menu state and its
     * refresh.
     */
    private val foodMenuViewModel: FoodMenuViewModel by activityViewModels()

    private val whitelistViewModel: WhitelistViewModel by activityViewModels()

    /**
     * Scoped to the app_nav_graph back stack entry, so every destination in that graph shares one
     * instance.
     */
    private val informationViewModel: InformationViewModel by navGraphViewModels(R.id.app_nav_graph) { defaultViewModelProviderFactory }

    private val binding: FragmentFoodMenuBinding by viewBinding(FragmentFoodMenuBinding::bind)

    /**
     * Created with the fragment rather than the view, so it outlives each view and must be
     * detached in onDestroyView.
     */
    private val menuAdapter = CouponCartAdapter()

    /**
     * The click is tracked before the destination is chosen. A whitelisted URL opens the web view
     * with sso false and sharing enabled.
     */
    private val menuItemClickListener: (MenuItem) -> Unit = { menuItem ->
        foodMenuViewModel.analytics.track(FoodMenuEvent.MenuSelected(menuItem.id))
        if (whitelistViewModel.isUrlAllowed(menuItem.url)) {
            findNavController().navigate(
                R.id.open_web_view, bundleOf(
                    "url" to menuItem.url,
                    "sso" to false
                ).apply {
                    putBoolean("showShare", true)
                }
            )
        } else {
            requireContext().goToBrowser(menuItem.url)
        }
    }

    /**
     * Passes the category id and display name as navigation arguments.
     */
    private val categoryClickListener: (Category) -> Unit = { category ->
        findNavController().navigate(
            FoodMenuFragmentDirections.toCategory(category.id, category.name)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        foodMenuViewModel.analytics.track(FoodMenuEvent.Shown)
        // Data binding needs a lifecycle owner to observe LiveData exposed through
        // binding.viewModel.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = foodMenuViewModel

        binding.kfcAppBar.appBarSetUp(findNavController(), appBarConfiguration())
        binding.kfcAppBar.setNetOrderOnClickListener {
            openNetOrder()
        }
        binding.menuList.adapter = menuAdapter
        // The spinner is cleared only when a Success or Error arrives, because Loading leaves it
        // as is.
        binding.swipeRefresh.setOnRefreshListener {
            foodMenuViewModel.refresh()
        }

        foodMenuViewModel.menuState.observeResource(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.swipeRefresh.isRefreshing = false
                    // Each success replaces the whole list with items rebuilt from the new data.
                    menuAdapter.submit(buildItems(resource.data))
                }
                is Resource.Error -> {
                    binding.swipeRefresh.isRefreshing = false
                    val throwable = resource.error
                    val data = resource.data
                    when {
                        // When handleKnownError returns true, nothing more happens, and the list
                        // keeps whatever it showed before.
                        handleKnownError(throwable) -> {
                            return@observeResource
                        }
                    }
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    when {
                        // Only banner and categories are checked, so data with a featured hero but
                        // no banner or categories still gets the full-screen error with retry.
                        data == null || (data.banner == null && data.categories.isEmpty()) -> {
                            menuAdapter.submit(
                                buildErrorItems(
                                    ErrorItem(
                                        throwable,
                                        { foodMenuViewModel.refresh() }
                                    )
                                )
                            )
                        }
                        // A network failure that still carries data shows that data plus an
                        // offline snackbar whose retry reruns the menu refresh.
                        throwable is IOException -> {
                            menuAdapter.submit(buildItems(data))
                            val snackbar = Snackbar.make(requireView(), R.string.title_offline_error, Snackbar.LENGTH_LONG)
                            snackbar.setAction(R.string.button_retry) { foodMenuViewModel.refresh() }
                            snackbar.show()
                        }
                        else -> {
                            // Any other error with usable data shows the data and a generic error.
                            menuAdapter.submit(buildItems(data))
                            showGenericError()
                        }
                    }
                }
                is Resource.Loading -> Unit
            }
        }

        informationViewModel.filteredList.observe(viewLifecycleOwner) { items ->
            showInformation(items)
        }

        // Only Error resources are acted on. Known errors are handled first, then IOException gets
        // an offline snackbar retrying the information refresh, and ApiException 500 or 502 gets
        // the generic error. Any other error leaves the screen unchanged.
        informationViewModel.errorEvent.observe(viewLifecycleOwner, {
            when (val resource = it?.peek()) {
                is Resource.Error -> {
                    val error = resource.error
                    when {
                        handleKnownError(error) -> {
                            return@observe
                        }
                        error is IOException -> {
                            val snackbar = Snackbar.make(requireView(), R.string.title_offline_error, Snackbar.LENGTH_LONG)
                            snackbar.setAction(R.string.button_retry) { informationViewModel.refresh() }
                            snackbar.show()
                        }
                        error is ApiException && error.code == 500 -> {
                            showGenericError()
                        }
                        error is ApiException && error.code == 502 -> {
                            showGenericError()
                        }
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        // Detaching clears the RecyclerView's hold on an adapter that lives longer than the view.
        binding.menuList.adapter = null
        super.onDestroyView()
    }

    /**
     * Item order is featured hero, then carousel, then grid. For example, a Featured hero with a
     * banner and 3 categories gives FeaturedItem and GridItem, and the banner is dropped. A
     * non-featured hero with a null banner and empty categories gives an empty list.
     */
    private fun buildItems(data: FoodMenuData): List<ListItem> {
        val items = mutableListOf<ListItem>()

        (data.hero as? Hero.Featured)?.let { items.add(FeaturedItem(data.hero)) }
        // The banner is used only when the hero is not Featured, so the two never appear together.
        data.banner
            ?.takeIf { data.hero !is Hero.Featured }
            ?.also {
                items.add(
                    CarouselItem(
                        it,
                        resources.getDimensionPixelSize(R.dimen.carousel_between_item_offset),
                        menuItemClickListener
                    )
                )
            }
        // The grid is added only for a non-empty category list, with spacing read from dimension
        // resources.
        if (data.categories.isNotEmpty()) {
            items.add(
                GridItem(
                    data.categories,
                    resources.getDimensionPixelSize(R.dimen.grid_horizontal_offset),
                    resources.getDimensionPixelSize(R.dimen.grid_vertical_offset),
                    categoryClickListener
                )
            )
        }

        return items
    }
}
