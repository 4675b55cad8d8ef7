package adapters

import adapter.AdapterItem

/** A part of an [ItemAdapter] list that its owner fills later with [setItems]. */
class ItemSection : AdapterItem(null, emptyList()) {
    fun setItems(items: List<Any>) = update(items = items)
}
