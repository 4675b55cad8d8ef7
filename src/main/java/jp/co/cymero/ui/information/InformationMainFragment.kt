/*
 * Shows the notices screen: a ViewPager2 with a notices tab and a campaign tab, and a badge on
 * each tab. The starting tab is chosen in onCreate from the deep link host and stored in the
 * nav-graph-scoped KfcContentCardsViewModel. onViewCreated turns that value into a page switch and
 * sets the badges from InformationViewModel's notices and cards. While the screen is resumed, a
 * Braze content card tap that asks for a web view opens the card URL in the app's WebView
 * destination. onPause restores Braze's default click listener.
 */
package jp.co.cymero.ui.information

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.braze.models.cards.Card
import com.braze.Braze
import com.braze.ui.actions.IAction
import com.braze.ui.actions.UriAction
import com.braze.ui.contentcards.listeners.DefaultContentCardsActionListener
import com.braze.ui.contentcards.listeners.IContentCardsActionListener
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import information.CampaignFragment
import information.InformationArgs
import information.InformationFragment
import information.InformationType
import information.WebViewArgs
import jp.dreambrain.adiorama.databinding.FragmentInformationMainBinding
import jp.dreambrain.adiorama.R
import jp.co.cymero.ui.support.viewBinding

/**
 * お知らせメイン画面
 */
@AndroidEntryPoint(Fragment::class)
class InformationMainFragment : Hilt_InformationMainFragment(R.layout.fragment_information_main) {

    private val binding by viewBinding(FragmentInformationMainBinding::bind)
    private val argsLazy = navArgs<InformationArgs>()
    /**
     * Both view models are scoped to app_nav_graph, so every destination in that graph that asks
     * for them this way gets the same instances.
     */
    private val informationViewModelLazy = navGraphViewModels<InformationViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    private val contentCardsViewModelLazy = navGraphViewModels<KfcContentCardsViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }
    val informationViewModel: InformationViewModel by informationViewModelLazy
    private val contentCardsViewModel: KfcContentCardsViewModel by contentCardsViewModelLazy

    /**
     * Position INFORMATION_TAB gets the notices list with the navigation argument's informationId,
     * and every other position gets the campaign list.
     */
    private inner class TabAdapter(
            private val fragment: Fragment,
            private val informationId: String
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            // One page per tab constant, INFORMATION_TAB and CAMPAIGN_TAB.
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                INFORMATION_TAB -> InformationFragment().apply {
                    arguments = bundleOf("informationId" to informationId)
                }
                else -> CampaignFragment()
            }
        }
    }

    /**
     * The tab is chosen here, before the view exists; the mappedType observer added in
     * onViewCreated still receives it because LiveData hands a new observer the latest value. A
     * deep link with host "campaign" selects Campaign, while any other host or no deep link
     * selects Information.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ディープリンクのホストで初期表示するタブを決める
        contentCardsViewModel.selectedType.value =
            when ((arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent)?.data?.host) {
                "campaign" -> InformationType.Campaign
                else -> InformationType.Information
            }
    }

    override fun onPause() {
        super.onPause()
        // Without this, taps on content cards after the screen leaves the foreground would still
        // be routed to this fragment's nav controller.
        BrazeContentCardsManager.instance.contentCardsActionListener = DefaultContentCardsActionListener()
    }

    override fun onResume() {
        super.onResume()
        // Returning true marks the tap as handled here; returning false lets the default handling
        // run.
        BrazeContentCardsManager.instance.contentCardsActionListener = object : IContentCardsActionListener {
            override fun onContentCardClicked(context: Context, card: Card, contentCardAction: IAction?): Boolean {
                // The URL is used only when the card has one and its action is a UriAction with
                // useWebView set; otherwise the tap is left to the default handling.
                val url = card.url?.takeIf { (contentCardAction as? UriAction)?.useWebView == true } ?: return false
                findNavController().navigate(WebViewArgs(url, forceOpenInBrowser = false, showShare = true))
                return true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // argsLazy.value reads the navigation arguments at this point, so they must already be
        // present.
        binding.viewPager.adapter = TabAdapter(this, argsLazy.value.informationId)

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                INFORMATION_TAB -> getString(R.string.information_tab_information)
                else -> getString(R.string.information_tab_campaign)
            }
        }.attach()

        // A null list counts as empty, so the badge shows only if at least one notice is unread.
        informationViewModel.informationList.observe(viewLifecycleOwner) { list ->
            binding.tabLayout.getTabAt(INFORMATION_TAB)?.orCreateBadge?.setVisible(list.orEmpty().any { !it.isRead })
        }
        // The campaign badge shows while any card is not highlighted, and it hides for an empty or
        // null list.
        informationViewModel.cardsLiveData.observe(viewLifecycleOwner) { cards ->
            binding.tabLayout.getTabAt(CAMPAIGN_TAB)?.orCreateBadge?.setVisible(cards.orEmpty().any { !it.isIndicatorHighlighted })
        }

        // getContentIfNotHandled returns the content only the first time, so a recreated view does
        // not repeat this.
        contentCardsViewModel.cards.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.apply {
                binding.tabLayout.getTabAt(CAMPAIGN_TAB)?.let { tab ->
                    if (tab.orCreateBadge.isVisible) {
                        // バッジ表示中ならコンテンツカードを再取得する
                        Braze.getInstance(informationViewModel.brazeManager.context).requestContentCardsRefresh(false)
                    }

                    // The badge is hidden even when no refresh was requested.
                    tab.orCreateBadge.setVisible(false)
                }
            }
        }

        contentCardsViewModel.mappedType.observe(viewLifecycleOwner) { event ->
            val type = event?.getContentIfNotHandled()
            if (type != null) {
                // Because mappedType wraps each selected type in a single Event, a view recreated
                // later gets the already-handled Event and does not jump back to the deep-linked
                // tab. post runs the switch on a later main-thread pass.
                binding.viewPager.post {
                    binding.viewPager.currentItem = type.index
                }
            }
        }
    }

    companion object {
        const val INFORMATION_TAB = 0
        const val CAMPAIGN_TAB = 1
    }
}
