/*
 * Implements the banner queries by passing every call straight to one BannerTable built over the
 * database for table bottom_banner, so the delete, the batch insert and the time-window read all
 * go through that one object.
 */
package dao;

import androidx.room.RoomDatabase;

import java.time.LocalDateTime;
import java.util.List;

import jp.co.cymero.infrastructure.api.json.cms.BannerJson;

public final class BottomBannerDao_Impl implements BottomBannerDao {
  private final RoomDatabase __db;

  private final BannerTable __table;

  public BottomBannerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__table = new BannerTable(__db, "bottom_banner");
  }

  @Override
  public void deleteAll() {
    __table.deleteAll();
  }

  @Override
  public void insertAll(final List<BannerJson> banners) {
    __table.insertAll(banners);
  }

  @Override
  public List<BannerJson> getBanners(final LocalDateTime now) {
    return __table.getBanners(now);
  }
}
