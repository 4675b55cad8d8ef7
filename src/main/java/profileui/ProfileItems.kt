package profileui

import adapter.ListItem

import android.view.View
import android.widget.TextView

import domain.Anniversary
import domain.Shop

import jp.dreambrain.adiorama.R

/** A favourite shop in the profile screen's list. */
class FavoriteShopItem(private val shop: Shop) : ListItem {
    override val layoutId: Int get() = R.layout.item_profile_favorite_shop

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.shop_name).text = shop.name
    }
}

/** An anniversary in the profile screen's list: its name and its day. */
class AnniversaryItem(private val anniversary: Anniversary) : ListItem {
    override val layoutId: Int get() = R.layout.item_profile_anniversary

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.anniversary_name).text = anniversary.name
        view.findViewById<TextView>(R.id.anniversary_date).text =
            view.context.getString(R.string.format_month_day, anniversary.month, anniversary.day)
    }
}
