package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import java.time.LocalDateTime

import jp.co.cymero.infrastructure.api.json.cms.BannerJson

/**
 * Access to table `slider_banner`. Database.sliderBannerDao() returns the one instance.
 */
@Dao
interface SliderBannerDao {
    @Query("DELETE FROM slider_banner")
    fun deleteAll()

    @Insert
    fun insertAll(banners: List<BannerJson>)

    /** The banners whose time window holds [now], in sort order. */
    @Query("SELECT * FROM slider_banner WHERE starts_at <= :now AND ends_at >= :now ORDER BY sort_number")
    fun getBanners(now: LocalDateTime): List<BannerJson>
}
