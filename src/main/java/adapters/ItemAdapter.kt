package adapters

import adapter.CouponCartAdapter

/** A [CouponCartAdapter] whose rows can also be added one at a time. */
class ItemAdapter : CouponCartAdapter() {
    fun addItem(item: Any) = setItems(currentItems + item)
}
