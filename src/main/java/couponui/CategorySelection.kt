package couponui

/** A request to show the page of the coupon category [categoryId]. */
data class CategorySelection(val categoryId: String)
