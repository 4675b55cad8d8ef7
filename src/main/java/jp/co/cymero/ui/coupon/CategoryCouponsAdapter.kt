/*
 * Supplies the ViewPager2 pages and the tab titles for the coupon categories. The adapter and the
 * tab strategy both index by position, so they must get the same list in the same order.
 */
package jp.co.cymero.ui.coupon

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import coupondata.CouponCategory

/** One page ([CouponListFragment]) per coupon category. */
class CategoryCouponsAdapter(
    fragment: Fragment,
    val dataList: List<CouponCategory>,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = dataList.size

    override fun createFragment(position: Int): Fragment = CouponListFragment.newInstance(dataList[position])
}

/** Names each tab after its category. */
fun tabConfigurationStrategy(categories: List<CouponCategory>) =
    TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = categories[position].title }
