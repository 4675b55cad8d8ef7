/*
 * Defines the SQLite schema behind the app's Room database and hands out its data access objects.
 * Room calls createOpenHelper to build a helper whose delegate does four jobs: it creates every
 * table when the file is new, checks each existing table against the expected columns, drops the
 * tables on a destructive migration, and passes create, open and drop events on to registered
 * callbacks. createInvalidationTracker names the tables whose writes observers can follow, and
 * clearAllTables empties them in one transaction. Each DAO accessor builds its implementation once
 * per database instance under a lock and caches it in a volatile field, so all later callers get
 * that same object.
 */
package jp.co.cymero.infrastructure.db;

import android.content.Context;

import dao.BottomBannerDao;
import dao.BottomBannerDao_Impl;
import dao.CartEntryDao;
import dao.CartEntryDao_Impl;
import dao.CouponCategoryDao;
import dao.CouponCategoryDao_Impl;
import dao.EmergencyInformationDao;
import dao.EmergencyInformationDao_Impl;
import dao.FoodCategoryDao;
import dao.FoodCategoryDao_Impl;
import dao.FoodMenuDao;
import dao.FoodMenuDao_Impl;
import dao.InformationReadDao;
import dao.InformationReadDao_Impl;
import dao.MemberPageDao;
import dao.MemberPageDao_Impl;
import dao.MultipleCouponEntryDao;
import dao.MultipleCouponEntryDao_Impl;
import dao.SbGiftUrlDao;
import dao.SbGiftUrlDao_Impl;
import dao.ShopDao;
import dao.ShopDao_Impl;
import dao.SliderBannerDao;
import dao.SliderBannerDao_Impl;
import dao.SplashBannerDao;
import dao.SplashBannerDao_Impl;
import dao.SplashDao;
import dao.SplashDao_Impl;
import dao.TopBannerDao;
import dao.TopBannerDao_Impl;
import dao.ViewModeDao;
import dao.ViewModeDao_Impl;
import dao.WhitelistDomainDao;
import dao.WhitelistDomainDao_Impl;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends Database with the schema, lifecycle hooks and DAO accessors that Room needs at run time,
 * and overrides each abstract hook with fixed table lists. The table names appear in five places:
 * creation, dropping, validation, invalidation tracking and clearing. Adding or renaming a table
 * means editing all five consistently.
 */
public final class Database_Impl extends Database {
  /**
   * Cached DAO instances, one per accessor below. Each starts null and is set only by its own
   * accessor, inside synchronized(this). Being volatile lets the accessor's unlocked null check
   * see a fully constructed object rather than a half-published reference.
   */
  public volatile WhitelistDomainDao_Impl _whitelistDomainDao;

  public volatile SplashDao_Impl _splashDao;

  public volatile MemberPageDao_Impl _memberPageDao;

  public volatile ShopDao_Impl _shopDao;

  public volatile FoodMenuDao_Impl _foodMenuDao;

  public volatile EmergencyInformationDao_Impl _emergencyInformationDao;

  public volatile TopBannerDao_Impl _topBannerDao;

  public volatile SliderBannerDao_Impl _sliderBannerDao;

  public volatile BottomBannerDao_Impl _bottomBannerDao;

  public volatile CartEntryDao_Impl _cartEntryDao;

  public volatile CouponCategoryDao_Impl _couponCategoryDao;

  public volatile FoodCategoryDao_Impl _foodCategoryDao;

  public volatile SbGiftUrlDao_Impl _sbGiftUrlDao;

  public volatile InformationReadDao_Impl _informationReadDao;

  public volatile MultipleCouponEntryDao_Impl _multipleCouponEntryDao;

  public volatile SplashBannerDao_Impl _splashBannerDao;

  public volatile ViewModeDao_Impl _viewModeDao;

  /**
   * Builds the helper that Room opens the database file through. A RoomOpenHelper wraps the schema
   * delegate defined inline and is then handed to FrameworkSQLiteOpenHelper as its callback. That
   * way the platform's create, upgrade and open events all pass through the delegate methods
   * below.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The string passed twice after the delegate is used as
    // both the identity hash and the legacy hash that RoomOpenHelper checks against the row in
    // room_master_table. It must stay identical to the literal inserted at the end of
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Room calls this when the file is new, and again right after dropAllTables during a
      // destructive migration. IF NOT EXISTS turns each statement into a no-op for a table that is
      // already present, so a table with an older shape keeps it and is only caught later by
      // onValidateSchema.
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // The cast relies on the database handed in being the framework-backed implementation,
        // which is what the FrameworkSQLiteOpenHelper built at the end of createOpenHelper
        // supplies.
        final FrameworkSQLiteDatabase _db = (FrameworkSQLiteDatabase) db;
        // The only table with an INTEGER AUTOINCREMENT key, so SQLite assigns ids itself and does
        // not reuse the ids of deleted rows. Every other table has a TEXT key that the writer must
        // supply.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `whitelist_domain` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL)");
        // starts_at and ends_at have no NOT NULL here, so either can be null, unlike the range
        // columns of most other tables. The validation block for splash marks both as nullable to
        // match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `splash` (`id` TEXT NOT NULL, `image_url` TEXT NOT NULL, `starts_at` INTEGER, `ends_at` INTEGER, PRIMARY KEY(`id`))");
        // Every column is NOT NULL, so an insert lacking any of the range or image values fails
        // with a constraint error instead of storing a null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `member_page_setting` (`id` TEXT NOT NULL, `starts_at` INTEGER NOT NULL, `ends_at` INTEGER NOT NULL, `background_image_url` TEXT NOT NULL, `foreground_image_urls` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // latitude and longitude are nullable REAL columns, so a shop row can exist without
        // coordinates, and anything reading them has to cope with null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`))");
        // Holds two kinds of time columns, TEXT start_time/end_time and INTEGER starts_at/ends_at,
        // plus nullable food_menus and date_label. Changing the type of any of these must be
        // mirrored in the food_menu_selection validation block.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `food_menu_selection` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `background_image_url` TEXT NOT NULL, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `starts_at` INTEGER NOT NULL, `ends_at` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `food_menus` TEXT, `date_label` TEXT, PRIMARY KEY(`id`))");
        // All seven columns are NOT NULL, with id alone as the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `emergency_information` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `click_action` TEXT NOT NULL, `url` TEXT NOT NULL, `target` TEXT NOT NULL, `starts_at` INTEGER NOT NULL, `ends_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // top_banner, slider_banner and bottom_banner are declared with the same eight columns.
        // Each still has its own CREATE statement and its own validation block, so a change to one
        // banner table does not carry over to the others.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `top_banner` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `target` TEXT NOT NULL, `starts_at` INTEGER NOT NULL, `ends_at` INTEGER NOT NULL, `sort_number` INTEGER NOT NULL, `image_url` TEXT NOT NULL, `sso` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `slider_banner` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `target` TEXT NOT NULL, `starts_at` INTEGER NOT NULL, `ends_at` INTEGER NOT NULL, `sort_number` INTEGER NOT NULL, `image_url` TEXT NOT NULL, `sso` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bottom_banner` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `target` TEXT NOT NULL, `starts_at` INTEGER NOT NULL, `ends_at` INTEGER NOT NULL, `sort_number` INTEGER NOT NULL, `image_url` TEXT NOT NULL, `sso` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by coupon_id alone, so the table holds at most one row per coupon. A second insert
        // for the same coupon_id hits the primary key constraint unless the DAO uses a replacing
        // conflict strategy. expires_at may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cart_entry` (`coupon_id` TEXT NOT NULL, `added_to_cart_at` INTEGER NOT NULL, `expires_at` INTEGER, PRIMARY KEY(`coupon_id`))");
        // is_special and sort_number are INTEGER NOT NULL, so every category row must carry both
        // values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `coupon_category` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `is_special` INTEGER NOT NULL, `sort_number` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only subtitle is nullable; category_ids is a single NOT NULL TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `food_menu` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `image_url` TEXT NOT NULL, `price` TEXT NOT NULL, `url` TEXT NOT NULL, `sort_number` INTEGER NOT NULL, `category_ids` TEXT NOT NULL, `starts_at` INTEGER NOT NULL, `ends_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `food_category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `sort_number` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by coupon_id, so each coupon maps to at most one url row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sb_gift_url` (`coupon_id` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`coupon_id`))");
        // The table has a single key column and nothing else, so whether a row with a given id
        // exists is the only information stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `information_read` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // count is INTEGER NOT NULL, so each id row must carry a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `multiple_coupon_entry` (`id` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `view_modes` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `starts_at` INTEGER NOT NULL, `ends_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table. It is left out of dropAllTables, clearAllTables and the
        // invalidation tracker, so it survives those operations and is never reported to
        // observers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row in the table, however many times
        // createAllTables runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe24d9205b23297b00cc2d3cd6bb7aed')");
      }

      // Drops every entity table but not room_master_table. Callbacks get onDestructiveMigration
      // only after all the drops have run, so they see a database whose entity tables are gone.
      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `whitelist_domain`");
        db.execSQL("DROP TABLE IF EXISTS `splash`");
        db.execSQL("DROP TABLE IF EXISTS `member_page_setting`");
        db.execSQL("DROP TABLE IF EXISTS `shop`");
        db.execSQL("DROP TABLE IF EXISTS `food_menu_selection`");
        db.execSQL("DROP TABLE IF EXISTS `emergency_information`");
        db.execSQL("DROP TABLE IF EXISTS `top_banner`");
        db.execSQL("DROP TABLE IF EXISTS `slider_banner`");
        db.execSQL("DROP TABLE IF EXISTS `bottom_banner`");
        db.execSQL("DROP TABLE IF EXISTS `cart_entry`");
        db.execSQL("DROP TABLE IF EXISTS `coupon_category`");
        db.execSQL("DROP TABLE IF EXISTS `food_menu`");
        db.execSQL("DROP TABLE IF EXISTS `food_category`");
        db.execSQL("DROP TABLE IF EXISTS `sb_gift_url`");
        db.execSQL("DROP TABLE IF EXISTS `information_read`");
        db.execSQL("DROP TABLE IF EXISTS `multiple_coupon_entry`");
        db.execSQL("DROP TABLE IF EXISTS `view_modes`");
        // mCallbacks is read once into a local and may be null when no callbacks were registered;
        // the null check skips notification in that case. The same pattern repeats in onCreate and
        // onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Only forwards to the callbacks. Tables need not be created here because createAllTables
      // has already produced them for a new file.
      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // The open database is stored in mDatabase and the invalidation tracker is initialized on it
      // before any callback runs. A callback's onOpen therefore sees an instance that already
      // holds the live database and the tracker's setup.
      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Builds the expected TableInfo for each table in a fixed order and compares it with what
      // TableInfo.read finds in the live file. It returns on the first mismatch, so a failure
      // names only one table and the tables after it go unchecked. The message holds both dumps,
      // and Room turns an invalid result into an exception that stops the database from opening.
      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        // Each map's capacity equals the table's column count. The Column arguments are: name,
        // declared type, notNull, primary key position (1 for the single key column, 0 for every
        // other column), default value (none here) and origin.
        final HashMap<String, TableInfo.Column> _columnsWhitelistDomain = new HashMap<String, TableInfo.Column>(2);
        // Declared as INTEGER with key position 1. TableInfo has no field for AUTOINCREMENT, so
        // this comparison does not check that keyword.
        _columnsWhitelistDomain.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelistDomain.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty foreign-key and index sets mean the live table is expected to have none of
        // either. Adding an index to a CREATE statement without adding it here makes the two
        // TableInfo objects differ.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWhitelistDomain = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWhitelistDomain = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWhitelistDomain = new TableInfo("whitelist_domain", _columnsWhitelistDomain, _foreignKeysWhitelistDomain, _indicesWhitelistDomain);
        // Reads the table's actual shape from the open file. If the table is missing, the result
        // has no columns, the comparison below fails, and the Found part of the message shows an
        // empty table.
        final TableInfo _existingWhitelistDomain = TableInfo.read(db, "whitelist_domain");
        // The message names the table, then the entity class in parentheses, followed by the
        // expected and found dumps.
        if (!_infoWhitelistDomain.equals(_existingWhitelistDomain)) {
          return new RoomOpenHelper.ValidationResult(false, "whitelist_domain(jp.co.cymero.infrastructure.db.entities.WhitelistDomainEntity).\n"
                  + " Expected:\n" + _infoWhitelistDomain + "\n"
                  + " Found:\n" + _existingWhitelistDomain);
        }
        final HashMap<String, TableInfo.Column> _columnsSplash = new HashMap<String, TableInfo.Column>(4);
        _columnsSplash.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplash.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here to match the missing NOT NULL in the splash CREATE statement. If
        // NOT NULL were added to starts_at there but not here, the read would report notNull true,
        // equals would fail, and opening would stop with a splash mismatch.
        _columnsSplash.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSplash.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSplash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSplash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSplash = new TableInfo("splash", _columnsSplash, _foreignKeysSplash, _indicesSplash);
        final TableInfo _existingSplash = TableInfo.read(db, "splash");
        if (!_infoSplash.equals(_existingSplash)) {
          return new RoomOpenHelper.ValidationResult(false, "splash(jp.co.cymero.infrastructure.db.entities.SplashEntity).\n"
                  + " Expected:\n" + _infoSplash + "\n"
                  + " Found:\n" + _existingSplash);
        }
        // Five columns, all notNull true, matching the member_page_setting CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMemberPageSetting = new HashMap<String, TableInfo.Column>(5);
        _columnsMemberPageSetting.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPageSetting.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPageSetting.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPageSetting.put("background_image_url", new TableInfo.Column("background_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemberPageSetting.put("foreground_image_urls", new TableInfo.Column("foreground_image_urls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMemberPageSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMemberPageSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMemberPageSetting = new TableInfo("member_page_setting", _columnsMemberPageSetting, _foreignKeysMemberPageSetting, _indicesMemberPageSetting);
        final TableInfo _existingMemberPageSetting = TableInfo.read(db, "member_page_setting");
        if (!_infoMemberPageSetting.equals(_existingMemberPageSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "member_page_setting(jp.co.cymero.infrastructure.db.entities.MemberPageSettingEntity).\n"
                  + " Expected:\n" + _infoMemberPageSetting + "\n"
                  + " Found:\n" + _existingMemberPageSetting);
        }
        final HashMap<String, TableInfo.Column> _columnsShop = new HashMap<String, TableInfo.Column>(6);
        _columnsShop.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL with notNull false matches the nullable coordinates in the shop CREATE statement;
        // the same holds for longitude on the next line.
        _columnsShop.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShop = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShop = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShop = new TableInfo("shop", _columnsShop, _foreignKeysShop, _indicesShop);
        final TableInfo _existingShop = TableInfo.read(db, "shop");
        if (!_infoShop.equals(_existingShop)) {
          return new RoomOpenHelper.ValidationResult(false, "shop(jp.co.cymero.infrastructure.db.entities.ShopEntity).\n"
                  + " Expected:\n" + _infoShop + "\n"
                  + " Found:\n" + _existingShop);
        }
        // Ten columns. The pair food_menus and date_label below are the only ones with notNull
        // false.
        final HashMap<String, TableInfo.Column> _columnsFoodMenuSelection = new HashMap<String, TableInfo.Column>(10);
        _columnsFoodMenuSelection.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("background_image_url", new TableInfo.Column("background_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("start_time", new TableInfo.Column("start_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("end_time", new TableInfo.Column("end_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("food_menus", new TableInfo.Column("food_menus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenuSelection.put("date_label", new TableInfo.Column("date_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodMenuSelection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodMenuSelection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodMenuSelection = new TableInfo("food_menu_selection", _columnsFoodMenuSelection, _foreignKeysFoodMenuSelection, _indicesFoodMenuSelection);
        final TableInfo _existingFoodMenuSelection = TableInfo.read(db, "food_menu_selection");
        if (!_infoFoodMenuSelection.equals(_existingFoodMenuSelection)) {
          return new RoomOpenHelper.ValidationResult(false, "food_menu_selection(jp.co.cymero.infrastructure.db.entities.FoodMenuSelectionEntity).\n"
                  + " Expected:\n" + _infoFoodMenuSelection + "\n"
                  + " Found:\n" + _existingFoodMenuSelection);
        }
        // Seven columns, each with notNull true, matching emergency_information.
        final HashMap<String, TableInfo.Column> _columnsEmergencyInformation = new HashMap<String, TableInfo.Column>(7);
        _columnsEmergencyInformation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyInformation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyInformation.put("click_action", new TableInfo.Column("click_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyInformation.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyInformation.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyInformation.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmergencyInformation.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmergencyInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmergencyInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmergencyInformation = new TableInfo("emergency_information", _columnsEmergencyInformation, _foreignKeysEmergencyInformation, _indicesEmergencyInformation);
        final TableInfo _existingEmergencyInformation = TableInfo.read(db, "emergency_information");
        if (!_infoEmergencyInformation.equals(_existingEmergencyInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "emergency_information(jp.co.cymero.infrastructure.db.entities.EmergencyInformationEntity).\n"
                  + " Expected:\n" + _infoEmergencyInformation + "\n"
                  + " Found:\n" + _existingEmergencyInformation);
        }
        // The three banner blocks build separate maps rather than sharing one, so each table is
        // checked against its own expected shape even though the three are currently identical.
        final HashMap<String, TableInfo.Column> _columnsTopBanner = new HashMap<String, TableInfo.Column>(8);
        _columnsTopBanner.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopBanner.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopBanner.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopBanner.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopBanner.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopBanner.put("sort_number", new TableInfo.Column("sort_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopBanner.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTopBanner.put("sso", new TableInfo.Column("sso", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopBanner = new TableInfo("top_banner", _columnsTopBanner, _foreignKeysTopBanner, _indicesTopBanner);
        final TableInfo _existingTopBanner = TableInfo.read(db, "top_banner");
        if (!_infoTopBanner.equals(_existingTopBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "top_banner(jp.co.cymero.infrastructure.db.entities.TopBannerEntity).\n"
                  + " Expected:\n" + _infoTopBanner + "\n"
                  + " Found:\n" + _existingTopBanner);
        }
        final HashMap<String, TableInfo.Column> _columnsSliderBanner = new HashMap<String, TableInfo.Column>(8);
        _columnsSliderBanner.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderBanner.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderBanner.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderBanner.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderBanner.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderBanner.put("sort_number", new TableInfo.Column("sort_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderBanner.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSliderBanner.put("sso", new TableInfo.Column("sso", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSliderBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSliderBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSliderBanner = new TableInfo("slider_banner", _columnsSliderBanner, _foreignKeysSliderBanner, _indicesSliderBanner);
        final TableInfo _existingSliderBanner = TableInfo.read(db, "slider_banner");
        if (!_infoSliderBanner.equals(_existingSliderBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "slider_banner(jp.co.cymero.infrastructure.db.entities.SliderBannerEntity).\n"
                  + " Expected:\n" + _infoSliderBanner + "\n"
                  + " Found:\n" + _existingSliderBanner);
        }
        final HashMap<String, TableInfo.Column> _columnsBottomBanner = new HashMap<String, TableInfo.Column>(8);
        _columnsBottomBanner.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomBanner.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomBanner.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomBanner.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomBanner.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomBanner.put("sort_number", new TableInfo.Column("sort_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomBanner.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBottomBanner.put("sso", new TableInfo.Column("sso", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBottomBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBottomBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBottomBanner = new TableInfo("bottom_banner", _columnsBottomBanner, _foreignKeysBottomBanner, _indicesBottomBanner);
        final TableInfo _existingBottomBanner = TableInfo.read(db, "bottom_banner");
        if (!_infoBottomBanner.equals(_existingBottomBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "bottom_banner(jp.co.cymero.infrastructure.db.entities.BottomBannerEntity).\n"
                  + " Expected:\n" + _infoBottomBanner + "\n"
                  + " Found:\n" + _existingBottomBanner);
        }
        // coupon_id carries key position 1 instead of an id column. expires_at is the only
        // nullable column in cart_entry.
        final HashMap<String, TableInfo.Column> _columnsCartEntry = new HashMap<String, TableInfo.Column>(3);
        _columnsCartEntry.put("coupon_id", new TableInfo.Column("coupon_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartEntry.put("added_to_cart_at", new TableInfo.Column("added_to_cart_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartEntry.put("expires_at", new TableInfo.Column("expires_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartEntry = new TableInfo("cart_entry", _columnsCartEntry, _foreignKeysCartEntry, _indicesCartEntry);
        final TableInfo _existingCartEntry = TableInfo.read(db, "cart_entry");
        if (!_infoCartEntry.equals(_existingCartEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "cart_entry(jp.co.cymero.infrastructure.db.entities.CartEntryEntity).\n"
                  + " Expected:\n" + _infoCartEntry + "\n"
                  + " Found:\n" + _existingCartEntry);
        }
        // is_special is declared INTEGER with notNull true, exactly as the coupon_category CREATE
        // statement has it.
        final HashMap<String, TableInfo.Column> _columnsCouponCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsCouponCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponCategory.put("is_special", new TableInfo.Column("is_special", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponCategory.put("sort_number", new TableInfo.Column("sort_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCouponCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCouponCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCouponCategory = new TableInfo("coupon_category", _columnsCouponCategory, _foreignKeysCouponCategory, _indicesCouponCategory);
        final TableInfo _existingCouponCategory = TableInfo.read(db, "coupon_category");
        if (!_infoCouponCategory.equals(_existingCouponCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "coupon_category(jp.co.cymero.infrastructure.db.entities.CouponCategoryEntity).\n"
                  + " Expected:\n" + _infoCouponCategory + "\n"
                  + " Found:\n" + _existingCouponCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsFoodMenu = new HashMap<String, TableInfo.Column>(10);
        _columnsFoodMenu.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenu.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // subtitle is the only column of food_menu with notNull false.
        _columnsFoodMenu.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenu.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenu.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenu.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenu.put("sort_number", new TableInfo.Column("sort_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenu.put("category_ids", new TableInfo.Column("category_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenu.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodMenu.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodMenu = new TableInfo("food_menu", _columnsFoodMenu, _foreignKeysFoodMenu, _indicesFoodMenu);
        final TableInfo _existingFoodMenu = TableInfo.read(db, "food_menu");
        if (!_infoFoodMenu.equals(_existingFoodMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "food_menu(jp.co.cymero.infrastructure.db.entities.FoodMenuEntity).\n"
                  + " Expected:\n" + _infoFoodMenu + "\n"
                  + " Found:\n" + _existingFoodMenu);
        }
        final HashMap<String, TableInfo.Column> _columnsFoodCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsFoodCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodCategory.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodCategory.put("sort_number", new TableInfo.Column("sort_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodCategory = new TableInfo("food_category", _columnsFoodCategory, _foreignKeysFoodCategory, _indicesFoodCategory);
        final TableInfo _existingFoodCategory = TableInfo.read(db, "food_category");
        if (!_infoFoodCategory.equals(_existingFoodCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "food_category(jp.co.cymero.infrastructure.db.entities.FoodCategoryEntity).\n"
                  + " Expected:\n" + _infoFoodCategory + "\n"
                  + " Found:\n" + _existingFoodCategory);
        }
        // Two columns, with coupon_id as the sole key, matching sb_gift_url.
        final HashMap<String, TableInfo.Column> _columnsSbGiftUrl = new HashMap<String, TableInfo.Column>(2);
        _columnsSbGiftUrl.put("coupon_id", new TableInfo.Column("coupon_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSbGiftUrl.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSbGiftUrl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSbGiftUrl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSbGiftUrl = new TableInfo("sb_gift_url", _columnsSbGiftUrl, _foreignKeysSbGiftUrl, _indicesSbGiftUrl);
        final TableInfo _existingSbGiftUrl = TableInfo.read(db, "sb_gift_url");
        if (!_infoSbGiftUrl.equals(_existingSbGiftUrl)) {
          return new RoomOpenHelper.ValidationResult(false, "sb_gift_url(jp.co.cymero.infrastructure.db.entities.SbGiftUrlEntity).\n"
                  + " Expected:\n" + _infoSbGiftUrl + "\n"
                  + " Found:\n" + _existingSbGiftUrl);
        }
        // A single column, which is also the primary key.
        final HashMap<String, TableInfo.Column> _columnsInformationRead = new HashMap<String, TableInfo.Column>(1);
        _columnsInformationRead.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInformationRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInformationRead = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInformationRead = new TableInfo("information_read", _columnsInformationRead, _foreignKeysInformationRead, _indicesInformationRead);
        final TableInfo _existingInformationRead = TableInfo.read(db, "information_read");
        if (!_infoInformationRead.equals(_existingInformationRead)) {
          return new RoomOpenHelper.ValidationResult(false, "information_read(jp.co.cymero.infrastructure.db.entities.InformationReadEntity).\n"
                  + " Expected:\n" + _infoInformationRead + "\n"
                  + " Found:\n" + _existingInformationRead);
        }
        // count is notNull true, matching the multiple_coupon_entry CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMultipleCouponEntry = new HashMap<String, TableInfo.Column>(2);
        _columnsMultipleCouponEntry.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMultipleCouponEntry.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultipleCouponEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultipleCouponEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipleCouponEntry = new TableInfo("multiple_coupon_entry", _columnsMultipleCouponEntry, _foreignKeysMultipleCouponEntry, _indicesMultipleCouponEntry);
        final TableInfo _existingMultipleCouponEntry = TableInfo.read(db, "multiple_coupon_entry");
        if (!_infoMultipleCouponEntry.equals(_existingMultipleCouponEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "multiple_coupon_entry(jp.co.cymero.infrastructure.db.entities.MultipleCouponEntryEntity).\n"
                  + " Expected:\n" + _infoMultipleCouponEntry + "\n"
                  + " Found:\n" + _existingMultipleCouponEntry);
        }
        // Four columns, each with notNull true, matching view_modes.
        final HashMap<String, TableInfo.Column> _columnsViewModes = new HashMap<String, TableInfo.Column>(4);
        _columnsViewModes.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewModes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewModes.put("starts_at", new TableInfo.Column("starts_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsViewModes.put("ends_at", new TableInfo.Column("ends_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewModes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewModes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViewModes = new TableInfo("view_modes", _columnsViewModes, _foreignKeysViewModes, _indicesViewModes);
        final TableInfo _existingViewModes = TableInfo.read(db, "view_modes");
        if (!_infoViewModes.equals(_existingViewModes)) {
          return new RoomOpenHelper.ValidationResult(false, "view_modes(jp.co.cymero.infrastructure.db.entities.ViewModeEntity).\n"
                  + " Expected:\n" + _infoViewModes + "\n"
                  + " Found:\n" + _existingViewModes);
        }
        // Reached only when every table has matched, so a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fe24d9205b23297b00cc2d3cd6bb7aed", "fe24d9205b23297b00cc2d3cd6bb7aed");
    // A null context is rejected before any helper is built. The name is passed through unchanged;
    // SupportSQLiteOpenHelper treats a null name as an in-memory database.
    final Context context = config.context;
    final String name = config.name;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The last argument, false, tells the framework helper not to place the file in the no-backup
    // directory.
    return new FrameworkSQLiteOpenHelper(context, name, _openCallback, false);
  }

  /**
   * Lists the tables whose writes the tracker records. There are no full-text shadow tables and no
   * views, so both maps are empty. Observers can only watch names in this list, so a table created
   * above but missing here could not be observed.
   */
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "whitelist_domain","splash","member_page_setting","shop","food_menu_selection","emergency_information","top_banner","slider_banner","bottom_banner","cart_entry","coupon_category","food_menu","food_category","sb_gift_url","information_read","multiple_coupon_entry","view_modes");
  }

  /**
   * Deletes every row of every entity table in a single transaction, then compacts the file.
   * room_master_table is not cleared.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // Getting the writable database may open or create the file first, which runs the open-helper
    // delegate above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the RoomDatabase methods rather than on _db directly,
      // so Room's own transaction handling, including the invalidation tracker's bookkeeping,
      // takes part.
      super.beginTransaction();
      // No table declares a foreign key, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `whitelist_domain`");
      _db.execSQL("DELETE FROM `splash`");
      _db.execSQL("DELETE FROM `member_page_setting`");
      _db.execSQL("DELETE FROM `shop`");
      _db.execSQL("DELETE FROM `food_menu_selection`");
      _db.execSQL("DELETE FROM `emergency_information`");
      _db.execSQL("DELETE FROM `top_banner`");
      _db.execSQL("DELETE FROM `slider_banner`");
      _db.execSQL("DELETE FROM `bottom_banner`");
      _db.execSQL("DELETE FROM `cart_entry`");
      _db.execSQL("DELETE FROM `coupon_category`");
      _db.execSQL("DELETE FROM `food_menu`");
      _db.execSQL("DELETE FROM `food_category`");
      _db.execSQL("DELETE FROM `sb_gift_url`");
      _db.execSQL("DELETE FROM `information_read`");
      _db.execSQL("DELETE FROM `multiple_coupon_entry`");
      _db.execSQL("DELETE FROM `view_modes`");
      // If any DELETE throws, this line is skipped and endTransaction rolls back every delete,
      // leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller was already inside an outer
      // transaction, endTransaction only closed the nested level and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type converters it needs. Every list is empty, so none of them
   * requires a converter to be supplied when the database is built.
   */
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WhitelistDomainDao.class, Collections.emptyList());
    _typeConvertersMap.put(SplashDao.class, Collections.emptyList());
    _typeConvertersMap.put(MemberPageDao.class, Collections.emptyList());
    _typeConvertersMap.put(ShopDao.class, Collections.emptyList());
    _typeConvertersMap.put(FoodMenuDao.class, Collections.emptyList());
    _typeConvertersMap.put(EmergencyInformationDao.class, Collections.emptyList());
    _typeConvertersMap.put(TopBannerDao.class, Collections.emptyList());
    _typeConvertersMap.put(SliderBannerDao.class, Collections.emptyList());
    _typeConvertersMap.put(BottomBannerDao.class, Collections.emptyList());
    _typeConvertersMap.put(CartEntryDao.class, Collections.emptyList());
    _typeConvertersMap.put(CouponCategoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(FoodCategoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(SbGiftUrlDao.class, Collections.emptyList());
    _typeConvertersMap.put(InformationReadDao.class, Collections.emptyList());
    _typeConvertersMap.put(MultipleCouponEntryDao.class, Collections.emptyList());
    _typeConvertersMap.put(SplashBannerDao.class, Collections.emptyList());
    _typeConvertersMap.put(ViewModeDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set: the database requires no auto-migration spec classes.
   */
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so no automatic migrations are registered and any version change
   * depends on migrations or fallback settings given elsewhere.
   */
  @Override
  public final List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  /**
   * The first check runs without a lock, so once the DAO exists, callers pay only a volatile read.
   * The second check inside the lock stops two threads that both saw null from building two
   * instances. For example, if threads A and B both see null, A enters first and builds the DAO; B
   * then finds it set and returns A's object.
   */
  @Override
  public final WhitelistDomainDao whitelistDomainDao() {
    if (_whitelistDomainDao != null) {
      return _whitelistDomainDao;
    } else {
      // Every accessor locks on this same database object, so the first call to one accessor
      // briefly blocks first calls to the others until construction finishes.
      synchronized(this) {
        if(_whitelistDomainDao == null) {
          // The implementation is constructed with a reference to this database instance, so each
          // database instance gets its own DAO objects.
          _whitelistDomainDao = new WhitelistDomainDao_Impl(this);
        }
        return _whitelistDomainDao;
      }
    }
  }

  /**
   * Same lazy, double-checked pattern as whitelistDomainDao. The declared return type is the
   * interface, while the field keeps the implementation class.
   */
  @Override
  public final SplashDao splashDao() {
    if (_splashDao != null) {
      return _splashDao;
    } else {
      synchronized(this) {
        if(_splashDao == null) {
          _splashDao = new SplashDao_Impl(this);
        }
        return _splashDao;
      }
    }
  }

  @Override
  public final MemberPageDao memberPageDao() {
    if (_memberPageDao != null) {
      return _memberPageDao;
    } else {
      synchronized(this) {
        if(_memberPageDao == null) {
          _memberPageDao = new MemberPageDao_Impl(this);
        }
        return _memberPageDao;
      }
    }
  }

  @Override
  public final ShopDao shopDao() {
    if (_shopDao != null) {
      return _shopDao;
    } else {
      synchronized(this) {
        if(_shopDao == null) {
          _shopDao = new ShopDao_Impl(this);
        }
        return _shopDao;
      }
    }
  }

  /**
   * Built on first use only. A later call, even from another thread, returns the object cached in
   * _foodMenuDao.
   */
  @Override
  public final FoodMenuDao foodMenuDao() {
    if (_foodMenuDao != null) {
      return _foodMenuDao;
    } else {
      synchronized(this) {
        if(_foodMenuDao == null) {
          _foodMenuDao = new FoodMenuDao_Impl(this);
        }
        return _foodMenuDao;
      }
    }
  }

  @Override
  public final EmergencyInformationDao emergencyInformationDao() {
    if (_emergencyInformationDao != null) {
      return _emergencyInformationDao;
    } else {
      synchronized(this) {
        if(_emergencyInformationDao == null) {
          _emergencyInformationDao = new EmergencyInformationDao_Impl(this);
        }
        return _emergencyInformationDao;
      }
    }
  }

  @Override
  public final TopBannerDao topBannerDao() {
    if (_topBannerDao != null) {
      return _topBannerDao;
    } else {
      synchronized(this) {
        if(_topBannerDao == null) {
          _topBannerDao = new TopBannerDao_Impl(this);
        }
        return _topBannerDao;
      }
    }
  }

  @Override
  public final SliderBannerDao sliderBannerDao() {
    if (_sliderBannerDao != null) {
      return _sliderBannerDao;
    } else {
      synchronized(this) {
        if(_sliderBannerDao == null) {
          _sliderBannerDao = new SliderBannerDao_Impl(this);
        }
        return _sliderBannerDao;
      }
    }
  }

  @Override
  public final BottomBannerDao bottomBannerDao() {
    if (_bottomBannerDao != null) {
      return _bottomBannerDao;
    } else {
      synchronized(this) {
        if(_bottomBannerDao == null) {
          _bottomBannerDao = new BottomBannerDao_Impl(this);
        }
        return _bottomBannerDao;
      }
    }
  }

  /**
   * Once _cartEntryDao is set, this method never reaches the synchronized block again.
   */
  @Override
  public final CartEntryDao cartEntryDao() {
    if (_cartEntryDao != null) {
      return _cartEntryDao;
    } else {
      synchronized(this) {
        if(_cartEntryDao == null) {
          _cartEntryDao = new CartEntryDao_Impl(this);
        }
        return _cartEntryDao;
      }
    }
  }

  @Override
  public final CouponCategoryDao couponCategoryDao() {
    if (_couponCategoryDao != null) {
      return _couponCategoryDao;
    } else {
      synchronized(this) {
        if(_couponCategoryDao == null) {
          _couponCategoryDao = new CouponCategoryDao_Impl(this);
        }
        return _couponCategoryDao;
      }
    }
  }

  @Override
  public final FoodCategoryDao foodCategoryDao() {
    if (_foodCategoryDao != null) {
      return _foodCategoryDao;
    } else {
      synchronized(this) {
        if(_foodCategoryDao == null) {
          _foodCategoryDao = new FoodCategoryDao_Impl(this);
        }
        return _foodCategoryDao;
      }
    }
  }

  @Override
  public final SbGiftUrlDao sbGiftUrlDao() {
    if (_sbGiftUrlDao != null) {
      return _sbGiftUrlDao;
    } else {
      synchronized(this) {
        if(_sbGiftUrlDao == null) {
          _sbGiftUrlDao = new SbGiftUrlDao_Impl(this);
        }
        return _sbGiftUrlDao;
      }
    }
  }

  @Override
  public final InformationReadDao informationReadDao() {
    if (_informationReadDao != null) {
      return _informationReadDao;
    } else {
      synchronized(this) {
        if(_informationReadDao == null) {
          _informationReadDao = new InformationReadDao_Impl(this);
        }
        return _informationReadDao;
      }
    }
  }

  @Override
  public final MultipleCouponEntryDao multipleCouponEntryDao() {
    if (_multipleCouponEntryDao != null) {
      return _multipleCouponEntryDao;
    } else {
      synchronized(this) {
        if(_multipleCouponEntryDao == null) {
          _multipleCouponEntryDao = new MultipleCouponEntryDao_Impl(this);
        }
        return _multipleCouponEntryDao;
      }
    }
  }

  /**
   * Follows the same pattern. Its instance is cached in _splashBannerDao and shared by every
   * caller of this database.
   */
  @Override
  public final SplashBannerDao splashBannerDao() {
    if (_splashBannerDao != null) {
      return _splashBannerDao;
    } else {
      synchronized(this) {
        if(_splashBannerDao == null) {
          _splashBannerDao = new SplashBannerDao_Impl(this);
        }
        return _splashBannerDao;
      }
    }
  }

  /**
   * The last accessor, built and cached the same way in _viewModeDao.
   */
  @Override
  public final ViewModeDao viewModeDao() {
    if (_viewModeDao != null) {
      return _viewModeDao;
    } else {
      synchronized(this) {
        if(_viewModeDao == null) {
          _viewModeDao = new ViewModeDao_Impl(this);
        }
        return _viewModeDao;
      }
    }
  }
}
