package dao

import androidx.room.Dao
import jp.co.cymero.infrastructure.db.entities.CartEntryEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to table `cart_entry`. Database.cartEntryDao() returns the one instance.
 */
@Dao
interface CartEntryDao {
    fun observeAll(): Flow<List<CartEntryEntity>>

    fun getAll(): List<CartEntryEntity>

    fun insert(entry: CartEntryEntity)

    fun delete(couponId: String)
}
