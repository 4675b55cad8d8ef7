/*
 * Shows a list of information items in a fragment, backed by a view model scoped to the app
 * navigation graph. When the view is created it sends Init, sends Reload on swipe-to-refresh, and
 * renders each state by setting the refresh spinner and submitting the items to the adapter.
 * Tapping an item sends Read, opens it in the in-app web view, the external browser or as a deep
 * link, and then reports the opened item to the view model.
 */
package jp.co.cymero.ui.information

import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import adapters.InformationAdapter
import browser.openInBrowser
import common.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import common.InformationArgs
import common.OpenWebViewAction
import events.InformationEvent
import extensions.isResolvable
import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.databinding.FragmentInformationListBinding
import jp.dreambrain.adiorama.R
import model.InformationItem
import model.InformationOpenType

@AndroidEntryPoint(BaseFragment::class)
class InformationListFragment : Hilt_InformationListFragment(R.layout.fragment_information_list) {

    // Shared with the other screens of the app navigation graph
    val viewModel by navGraphViewModels<InformationViewModel>(R.id.app_nav_graph) { defaultViewModelProviderFactory }

    val binding by viewBinding(FragmentInformationListBinding::bind)

    /**
     * The click lambda looks up itemClickHandler only when a tap happens. That property is
     * initialised later in declaration order, so passing it directly here would capture null.
     */
    val itemAdapter = InformationAdapter { itemClickHandler(it) }

    val args by navArgs<InformationArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation, a preview id opens its resolved page in the web view at once. With no
        // preview id, or a null result from resolve, the list stays.
        if (savedInstanceState == null) args.previewId?.let { viewModel.urlHelper.resolve(it) }?.also {
            findNavController().navigate(OpenWebViewAction(url = it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init is sent on every view creation, including a return from the back stack, not just
        // once per fragment.
        viewModel.events.post(InformationEvent.Init)

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        binding.informationList.adapter = itemAdapter
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        binding.informationList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            ContextCompat
                .getDrawable(requireContext(), R.drawable.divider_smoke_grey_1dp)
                ?.let { setDrawable(it) }
        })

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.events.emit(InformationEvent.Reload)
        }

        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.swipeRefreshLayout.isRefreshing = (state == InformationViewModel.UiState.Refreshing)
            itemAdapter.submitList(state.informationItems)
        }
    }

    val itemClickHandler = { item: InformationItem ->
        val id = item.informationId

        viewModel.events.emit(InformationEvent.Read(id))

        when (item.actionType) {
            InformationItem.ActionType.Url -> {
                // A valid URL is opened according to openType. Anything else is tried as a deep
                // link.
                if (URLUtil.isValidUrl(item.url)) {
                    when (item.openType) {
                        InformationOpenType.USE_APP -> findNavController().navigate(
                            OpenWebViewAction(url = item.url, sso = item.sso, showShare = true)
                        )
                        InformationOpenType.USE_BROWSER -> openInBrowser(item.url.toUri())
                    }

                    viewModel.emit(item)
                } else {
                    // Only links that resolve are followed. runCatching swallows a navigation
                    // failure, and if navigate throws, emit is skipped, so no open is reported.
                    item.url.toUri().takeIf(::isResolvable)?.let { deepLink ->
                        runCatching {
                            findNavController().navigate(deepLink)
                            viewModel.emit(item)
                        }
                    }
                }
            }
            InformationItem.ActionType.Info -> {
                // Info items have no URL of their own; their page comes from the id, and it always
                // opens without SSO.
                val url = viewModel.urlHelper.resolve(id)

                findNavController().navigate(OpenWebViewAction(url = url, sso = false, showShare = true))
                viewModel.emit(item)
            }
        }
    }
}
