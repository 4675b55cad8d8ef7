package dao

import androidx.room.Dao

/**
 * Access to table `slider_banner`. Database.sliderBannerDao() returns the one instance.
 */
@Dao
interface SliderBannerDao
