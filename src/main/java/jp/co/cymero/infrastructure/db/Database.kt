/*
 * Declares the app's local database as an abstract RoomDatabase. Its seventeen abstract getters
 * each return one DAO, one for every kind of stored data the app keeps.
 */
package jp.co.cymero.infrastructure.db

import androidx.room.RoomDatabase

import dao.BottomBannerDao
import dao.CartEntryDao
import dao.CouponCategoryDao
import dao.EmergencyInformationDao
import dao.FoodCategoryDao
import dao.FoodMenuDao
import dao.InformationReadDao
import dao.MemberPageDao
import dao.MultipleCouponEntryDao
import dao.SbGiftUrlDao
import dao.ShopDao
import dao.SliderBannerDao
import dao.SplashDao
import dao.SplashBannerDao
import dao.TopBannerDao
import dao.ViewModeDao
import dao.WhitelistDomainDao

/**
 * Callers get each DAO through an instance of this class rather than building DAOs themselves.
 * Adding a new DAO to the database means adding one more abstract getter here.
 */
abstract class Database : RoomDatabase() {
    abstract fun whitelistDomainDao(): WhitelistDomainDao
    abstract fun splashDao(): SplashDao
    abstract fun memberPageDao(): MemberPageDao
    abstract fun shopDao(): ShopDao
    abstract fun foodMenuDao(): FoodMenuDao
    abstract fun emergencyInformationDao(): EmergencyInformationDao
    abstract fun topBannerDao(): TopBannerDao
    abstract fun sliderBannerDao(): SliderBannerDao
    abstract fun bottomBannerDao(): BottomBannerDao
    abstract fun cartEntryDao(): CartEntryDao
    abstract fun couponCategoryDao(): CouponCategoryDao
    abstract fun foodCategoryDao(): FoodCategoryDao
    abstract fun sbGiftUrlDao(): SbGiftUrlDao
    abstract fun informationReadDao(): InformationReadDao
    abstract fun multipleCouponEntryDao(): MultipleCouponEntryDao
    abstract fun splashBannerDao(): SplashBannerDao
    abstract fun viewModeDao(): ViewModeDao
}
