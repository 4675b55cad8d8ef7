/*
 * Cart access through the cart entry DAO: add and remove switch to the IO dispatcher, and observe
 * hands back the DAO's flow unchanged.
 */
package coupondata

import javax.inject.Inject
import jp.co.cymero.infrastructure.db.Database
import jp.co.cymero.infrastructure.db.entities.CartEntryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** The cart, kept in table `cart_entry`. */
class CartRepository @Inject constructor(private val database: Database) {
    fun observe(): Flow<List<CartEntryEntity>> = database.cartEntryDao().observeAll()

    suspend fun add(entry: CartEntryEntity) = withContext(Dispatchers.IO) { database.cartEntryDao().insert(entry) }

    /**
     * Removal is keyed by coupon id, the same id each cart entry is built with.
     */
    suspend fun remove(couponId: String) = withContext(Dispatchers.IO) { database.cartEntryDao().delete(couponId) }
}
