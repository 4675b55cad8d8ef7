package jp.co.cymero.ui.coupon

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import coupondata.CouponCategory
import jp.co.cymero.domain.coupon.Coupon
import jp.co.cymero.ui.support.viewBinding
import jp.dreambrain.adiorama.R
import jp.dreambrain.adiorama.databinding.FragmentCouponListBinding

/**
 * A page of the coupon tab: the listed coupons of one category, each with its button to add it to
 * the cart, take it out, or receive a gift coupon's page first.
 */
class CouponListFragment : Fragment(R.layout.fragment_coupon_list) {
    private val viewModel: CouponViewModel by navGraphViewModels(R.id.app_nav_graph) {
        requireParentFragment().defaultViewModelProviderFactory
    }
    private val binding by viewBinding(FragmentCouponListBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categoryId = requireArguments().getString(ARG_CATEGORY_ID)
        val isSpecial = requireArguments().getBoolean(ARG_IS_SPECIAL)
        val association = if (isSpecial) Coupon.CategoryAssociation.Special else Coupon.CategoryAssociation.Id(categoryId.orEmpty())
        val adapter = CouponListAdapter(
            onAdd = viewModel::addToCart,
            onRemove = viewModel::removeFromCart,
            onReceive = viewModel::obtainSbGiftCoupon,
        )
        binding.recyclerView.adapter = adapter
        viewModel.filteredCoupons.observe(viewLifecycleOwner) { (coupons, _) ->
            val listed = coupons.filter { association in it.categories }
            adapter.submitList(listed)
            binding.emptyText.isVisible = listed.isEmpty()
        }
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CATEGORY_ID = "categoryId"
        private const val ARG_IS_SPECIAL = "isSpecial"

        fun newInstance(category: CouponCategory) = CouponListFragment().apply {
            arguments = bundleOf(ARG_CATEGORY_ID to category.id, ARG_IS_SPECIAL to category.isSpecial)
        }
    }
}
