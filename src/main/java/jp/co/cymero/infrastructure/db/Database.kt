package jp.co.cymero.infrastructure.db

import androidx.room.RoomDatabase

import dao.BannerDao
import dao.CampaignDao
import dao.CouponDao
import dao.FavoriteDao
import dao.FoodMenuDao
import dao.InformationDao
import dao.MenuCategoryDao
import dao.NewsDao
import dao.NotificationDao
import dao.OrderDao
import dao.PointDao
import dao.ProductDao
import dao.ShopDao
import dao.StampDao
import dao.TopicDao
import dao.UserDao
import dao.WishListDao

/**
 * Room generates the concrete subclass and the implementation behind each abstract DAO accessor. A
 * new DAO becomes reachable only once an abstract getter for it is declared here.
 */
abstract class Database : RoomDatabase() {
    abstract fun productDao(): ProductDao
    abstract fun shopDao(): ShopDao
    abstract fun stampDao(): StampDao
    abstract fun topicDao(): TopicDao
    abstract fun userDao(): UserDao
    abstract fun wishListDao(): WishListDao
    abstract fun bannerDao(): BannerDao
    abstract fun campaignDao(): CampaignDao
    abstract fun couponDao(): CouponDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun foodMenuDao(): FoodMenuDao
    abstract fun informationDao(): InformationDao
    abstract fun menuCategoryDao(): MenuCategoryDao
    abstract fun newsDao(): NewsDao
    abstract fun notificationDao(): NotificationDao
    abstract fun orderDao(): OrderDao
    abstract fun pointDao(): PointDao
}
