package adapter

/**
 * A group of rows in a [CouponCartAdapter] list: a [header] row (or none) and its [items]; rows
 * are [ListItem]s or groups. [update] changes them and redraws the list that holds the group.
 */
open class AdapterItem(header: Any?, items: List<Any>) {
    var header: Any? = header
        private set
    var items: List<Any> = items
        private set

    internal var onChanged: (() -> Unit)? = null

    fun update(header: Any? = this.header, items: List<Any> = this.items) {
        this.header = header
        this.items = items
        onChanged?.invoke()
    }
}
