package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import java.time.LocalDateTime

import jp.co.cymero.infrastructure.api.json.cms.BannerJson

/**
 * Access to table `bottom_banner`. Database.bottomBannerDao() returns the one instance.
 */
@Dao
interface BottomBannerDao {
    @Query("DELETE FROM bottom_banner")
    fun deleteAll()

    @Insert
    fun insertAll(banners: List<BannerJson>)

    /** The banners whose time window holds [now], in sort order. */
    @Query("SELECT * FROM bottom_banner WHERE starts_at <= :now AND ends_at >= :now ORDER BY sort_number")
    fun getBanners(now: LocalDateTime): List<BannerJson>
}
