package validation

import domain.Shop
import domain.ShopArea

import java.util.Optional

/**
 * Reads a favourite-shop slot: nothing when no area is chosen, the shop when one is chosen, and a
 * [ValidationException] for an area without a shop.
 */
object ShopSelectionValidator : (Optional<ShopArea>?, Optional<Shop>?) -> Result<Shop?> {
    override fun invoke(area: Optional<ShopArea>?, shop: Optional<Shop>?): Result<Shop?> = when {
        shop != null && shop.isPresent -> Result.success(shop.get())
        area != null && area.isPresent -> Result.failure(ValidationException("店舗を選択してください"))
        else -> Result.success(null)
    }
}
