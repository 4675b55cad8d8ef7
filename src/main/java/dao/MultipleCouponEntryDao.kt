package dao

import androidx.room.Dao
import jp.co.cymero.infrastructure.db.entities.MultipleCouponEntryEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to table `multiple_coupon_entry`. Database.multipleCouponEntryDao() returns the one instance.
 */
@Dao
interface MultipleCouponEntryDao {
    fun observeAll(): Flow<List<MultipleCouponEntryEntity>>

    fun insert(entry: MultipleCouponEntryEntity)
}
