/*
 * Turns inflated layout views into their generated binding objects for this module's data-binding
 * layouts. A static table maps each layout resource id to a small code from 1 to 77, and the
 * single-view getDataBinder switches on that code. It then checks the root view's tag against the
 * exact "layout/<name>_0" string before constructing the matching binding class. Layouts missing
 * from the table get null, and collectDependencies supplies the library mappers that can handle
 * other layouts. The table is filled once, in the static initializer, before any lookup can run,
 * and it is only read after that.
 */
package jp.co.cymero.ui;

import binding.BannerCarouselItemBinding;
import binding.AnniversaryItemBinding;
import binding.CategoryFoodMenuItemBinding;
import binding.ChristmasPageItemBinding;
import binding.CouponItemContentBinding;
import binding.CouponListEmptyBinding;
import binding.CouponTagBinding;
import binding.CouponTicketStubBinding;
import binding.CouponUnavailableChristmasBinding;
import binding.DefaultCouponItemBinding;
import binding.DialogModalNotificationBinding;
import binding.DialogSuggestLinkClubBinding;
import binding.DialogTermsOfUseBinding;
import binding.EmergencyInformationItemBinding;
import binding.FavoriteShopItemBinding;
import binding.FoodCategoryItemBinding;
import binding.FoodCategorySelectionItemBinding;
import binding.FoodMenuItemBinding;
import binding.FoodMenuSelectionItemBinding;
import binding.FragmentAgreeTermsNotificationBinding;
import binding.FragmentChickenMileageHistoryBinding;
import binding.FragmentCouponListBinding;
import binding.FragmentCouponMainBinding;
import binding.FragmentEditEmailAddressBinding;
import binding.FragmentEditProfileBinding;
import binding.FragmentFoodMenuBinding;
import binding.FragmentHomeBinding;
import binding.FragmentInformationMainBinding;
import binding.FragmentKfcAuthWebViewBinding;
import binding.FragmentKfcCardDetailsBinding;
import binding.FragmentKfcCardLinkBinding;
import binding.FragmentKfcWebViewBinding;
import binding.FragmentLinkClubSuggestLandingPageBinding;
import binding.FragmentMemberPageBinding;
import binding.FragmentMyMenuBinding;
import binding.FragmentPlainMemberPageBinding;
import binding.FragmentPontaCardDetailsBinding;
import binding.FragmentProfileDetailsBinding;
import binding.FragmentRankingBinding;
import binding.FragmentVerifyEmailAddressBinding;
import binding.HomeFoodMenuSelectionItemBinding;
import binding.InformationItemBinding;
import binding.ItemProfileAnniversaryBinding;
import binding.ItemProfileFavoriteShopBinding;
import binding.LargeBannerItemBinding;
import binding.LoadingProgressItemBinding;
import binding.MileageCardBinding;
import binding.MileageHistoryHeaderBinding;
import binding.MileageHistoryRecordBinding;
import binding.MonthlyRankingPanelBinding;
import binding.MyMenuAccountItemBinding;
import binding.MyMenuAppVersionItemBinding;
import binding.MyMenuCardItemBinding;
import binding.MyMenuDividerItemBinding;
import binding.MyMenuLoginOrRestoreItemBinding;
import binding.MyMenuLogoutItemBinding;
import binding.MyMenuMemberIdItemBinding;
import binding.MyMenuNormalItemBinding;
import binding.MyMenuNotificationItemBinding;
import binding.NearbyShopItemBinding;
import binding.OnetimeuseCouponItemBinding;
import binding.ProfileHeaderItemBinding;
import binding.ProfileSectionItemBinding;
import binding.RankingHistoryEntryBinding;
import binding.RankingPanelBinding;
import binding.RankingRecordBinding;
import binding.SbgiftCouponItemBinding;
import binding.SmallBannerItemBinding;
import binding.SmallCouponItemContentCenterPartBinding;
import binding.SmallCouponItemContentTopPartBinding;
import binding.SmallDefaultCouponItemBinding;
import binding.SmallOnetimeuseCouponItemBinding;
import binding.SmallSbgiftCouponItemBinding;
import binding.TotalMileagePanelBinding;
import binding.ViewModeInformationItemBinding;
import binding.ViewProgressBinding;
import binding.WebviewNavigationBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import util.Messages;

import java.util.ArrayList;
import java.util.List;

import jp.dreambrain.adiorama.R;

/**
 * Keeps no instance state: both lookups read only the static table, so any number of instances
 * behave the same. All overridden methods are final, so subclasses cannot change the dispatch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal binding codes used below.
  public static final SparseIntArray layoutIdToCode = new SparseIntArray(77);
  static {
    // Codes are given in alphabetical order of layout name and run from 1 to 77 with no gaps. Each
    // must stay above zero because SparseIntArray.get returns 0 for an absent key, and
    // getDataBinder reads 0 as "not this module's layout". Adding a layout needs a put here and a
    // matching switch case with the same code. A code with no case makes getDataBinder fall
    // through and return null even though the layout is known.
    layoutIdToCode.put(R.layout.anniversary_item, 1);
    layoutIdToCode.put(R.layout.banner_carousel_item, 2);
    layoutIdToCode.put(R.layout.category_food_menu_item, 3);
    layoutIdToCode.put(R.layout.christmas_page_item, 4);
    layoutIdToCode.put(R.layout.coupon_item_content, 5);
    layoutIdToCode.put(R.layout.coupon_list_empty, 6);
    layoutIdToCode.put(R.layout.coupon_tag, 7);
    layoutIdToCode.put(R.layout.coupon_ticket_stub, 8);
    layoutIdToCode.put(R.layout.coupon_unavailable_christmas, 9);
    // Code 10 (default_coupon_item) and code 71 (small_default_coupon_item) are separate layouts
    // with separate codes and binding classes. A view inflated from one never satisfies the tag
    // check of the other.
    layoutIdToCode.put(R.layout.default_coupon_item, 10);
    layoutIdToCode.put(R.layout.dialog_modal_notification, 11);
    layoutIdToCode.put(R.layout.dialog_suggest_link_club, 12);
    layoutIdToCode.put(R.layout.dialog_terms_of_use, 13);
    layoutIdToCode.put(R.layout.emergency_information_item, 14);
    layoutIdToCode.put(R.layout.favorite_shop_item, 15);
    layoutIdToCode.put(R.layout.food_category_item, 16);
    layoutIdToCode.put(R.layout.food_category_selection_item, 17);
    layoutIdToCode.put(R.layout.food_menu_item, 18);
    layoutIdToCode.put(R.layout.food_menu_selection_item, 19);
    // From here to code 40 the entries are the fragment_* layouts, still sorted by name, so the
    // numbering gives no grouping beyond that sort order.
    layoutIdToCode.put(R.layout.fragment_agree_terms_notification, 20);
    layoutIdToCode.put(R.layout.fragment_chicken_mileage_history, 21);
    layoutIdToCode.put(R.layout.fragment_coupon_list, 22);
    layoutIdToCode.put(R.layout.fragment_coupon_main, 23);
    layoutIdToCode.put(R.layout.fragment_edit_email_address, 24);
    layoutIdToCode.put(R.layout.fragment_edit_profile, 25);
    layoutIdToCode.put(R.layout.fragment_food_menu, 26);
    layoutIdToCode.put(R.layout.fragment_home, 27);
    layoutIdToCode.put(R.layout.fragment_information_main, 28);
    layoutIdToCode.put(R.layout.fragment_kfc_auth_web_view, 29);
    layoutIdToCode.put(R.layout.fragment_kfc_card_details, 30);
    layoutIdToCode.put(R.layout.fragment_kfc_card_link, 31);
    layoutIdToCode.put(R.layout.fragment_kfc_web_view, 32);
    layoutIdToCode.put(R.layout.fragment_link_club_suggest_landing_page, 33);
    layoutIdToCode.put(R.layout.fragment_member_page, 34);
    layoutIdToCode.put(R.layout.fragment_my_menu, 35);
    layoutIdToCode.put(R.layout.fragment_plain_member_page, 36);
    layoutIdToCode.put(R.layout.fragment_ponta_card_details, 37);
    layoutIdToCode.put(R.layout.fragment_profile_details, 38);
    layoutIdToCode.put(R.layout.fragment_ranking, 39);
    layoutIdToCode.put(R.layout.fragment_verify_email_address, 40);
    layoutIdToCode.put(R.layout.home_food_menu_selection_item, 41);
    layoutIdToCode.put(R.layout.information_item, 42);
    // item_profile_anniversary (43) is a different layout from anniversary_item (1), so it has its
    // own code, tag string and binding class.
    layoutIdToCode.put(R.layout.item_profile_anniversary, 43);
    layoutIdToCode.put(R.layout.item_profile_favorite_shop, 44);
    layoutIdToCode.put(R.layout.large_banner_item, 45);
    layoutIdToCode.put(R.layout.loading_progress_item, 46);
    layoutIdToCode.put(R.layout.mileage_card, 47);
    layoutIdToCode.put(R.layout.mileage_history_header, 48);
    layoutIdToCode.put(R.layout.mileage_history_record, 49);
    layoutIdToCode.put(R.layout.monthly_ranking_panel, 50);
    layoutIdToCode.put(R.layout.my_menu_account_item, 51);
    layoutIdToCode.put(R.layout.my_menu_app_version_item, 52);
    layoutIdToCode.put(R.layout.my_menu_card_item, 53);
    layoutIdToCode.put(R.layout.my_menu_divider_item, 54);
    layoutIdToCode.put(R.layout.my_menu_login_or_restore_item, 55);
    layoutIdToCode.put(R.layout.my_menu_logout_item, 56);
    layoutIdToCode.put(R.layout.my_menu_member_id_item, 57);
    layoutIdToCode.put(R.layout.my_menu_normal_item, 58);
    layoutIdToCode.put(R.layout.my_menu_notification_item, 59);
    layoutIdToCode.put(R.layout.nearby_shop_item, 60);
    layoutIdToCode.put(R.layout.onetimeuse_coupon_item, 61);
    layoutIdToCode.put(R.layout.profile_header_item, 62);
    layoutIdToCode.put(R.layout.profile_section_item, 63);
    layoutIdToCode.put(R.layout.ranking_history_entry, 64);
    layoutIdToCode.put(R.layout.ranking_panel, 65);
    layoutIdToCode.put(R.layout.ranking_record, 66);
    layoutIdToCode.put(R.layout.sbgift_coupon_item, 67);
    layoutIdToCode.put(R.layout.small_banner_item, 68);
    // The two small_coupon_item_content_* parts (69 and 70) are separate layouts. Each needs its
    // own tag and produces its own binding, even when both sit inside one larger coupon view.
    layoutIdToCode.put(R.layout.small_coupon_item_content_center_part, 69);
    layoutIdToCode.put(R.layout.small_coupon_item_content_top_part, 70);
    layoutIdToCode.put(R.layout.small_default_coupon_item, 71);
    layoutIdToCode.put(R.layout.small_onetimeuse_coupon_item, 72);
    layoutIdToCode.put(R.layout.small_sbgift_coupon_item, 73);
    layoutIdToCode.put(R.layout.total_mileage_panel, 74);
    layoutIdToCode.put(R.layout.view_mode_information_item, 75);
    layoutIdToCode.put(R.layout.view_progress, 76);
    // The last code, 77, equals the initial capacity given to the SparseIntArray, so the table
    // fits without growing. More entries still work, because SparseIntArray grows its arrays on
    // demand.
    layoutIdToCode.put(R.layout.webview_navigation, 77);
  }

  /**
   * Lists the other mappers whose layouts this module can also bind, so a caller can ask them
   * about layout ids this class does not know.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper comes first and the second library package's mapper follows. A new
    // instance of each is created on every call, so no mapper object is shared between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root case: given the layout id the view was inflated from, returns the matching
   * binding, returns null for a layout id outside the table, or throws when the view's tag does
   * not match the layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.coupon_tag the table gives 7. For a layout id that was never put into
    // the table, get returns the default 0.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    // A code of 0 skips all tag checks and falls to the final return null, so layouts from other
    // modules never cause an exception here.
    if(localizedLayoutId > 0) {
      // The root view's tag is what ties the view to the layout it was inflated from, and every
      // case below compares against it.
      final Object tag = view.getTag();
      if(tag == null) {
        // The null check runs before the switch, so an untagged root view fails with the same
        // RuntimeException whichever known layout id was passed.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "layout/<name>_0" string for its own layout. Any other
      // tag, including the tag of a different layout or the same name with a different suffix,
      // throws IllegalArgumentException. A code with no case here leaves the switch and reaches
      // the final return null.
      switch(localizedLayoutId) {
        // Traced example: layoutId R.layout.anniversary_item gives code 1. A tag of
        // "layout/anniversary_item_0" returns a new AnniversaryItemBinding, and a tag of
        // "layout/anniversary_item_1" throws below.
        case  1: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // comparison instead of causing a cast error.
          if ("layout/anniversary_item_0".equals(tag)) {
            return new AnniversaryItemBinding(component, view);
          }
          // The message is built by Messages.concat from the fixed text naming the expected layout
          // and the received tag object, so the tag appears in the error.
          throw new IllegalArgumentException(Messages.concat("The tag for anniversary_item is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/banner_carousel_item_0".equals(tag)) {
            return new BannerCarouselItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for banner_carousel_item is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/category_food_menu_item_0".equals(tag)) {
            return new CategoryFoodMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for category_food_menu_item is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/christmas_page_item_0".equals(tag)) {
            return new ChristmasPageItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for christmas_page_item is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/coupon_item_content_0".equals(tag)) {
            return new CouponItemContentBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for coupon_item_content is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/coupon_list_empty_0".equals(tag)) {
            return new CouponListEmptyBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for coupon_list_empty is invalid. Received: ", tag));
        }
        // Code 7 completes the example from the table: only "layout/coupon_tag_0" yields a
        // CouponTagBinding, and any other non-null tag throws.
        case  7: {
          if ("layout/coupon_tag_0".equals(tag)) {
            return new CouponTagBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for coupon_tag is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/coupon_ticket_stub_0".equals(tag)) {
            return new CouponTicketStubBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for coupon_ticket_stub is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/coupon_unavailable_christmas_0".equals(tag)) {
            return new CouponUnavailableChristmasBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for coupon_unavailable_christmas is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/default_coupon_item_0".equals(tag)) {
            return new DefaultCouponItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for default_coupon_item is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/dialog_modal_notification_0".equals(tag)) {
            return new DialogModalNotificationBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for dialog_modal_notification is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/dialog_suggest_link_club_0".equals(tag)) {
            return new DialogSuggestLinkClubBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for dialog_suggest_link_club is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/dialog_terms_of_use_0".equals(tag)) {
            return new DialogTermsOfUseBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for dialog_terms_of_use is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/emergency_information_item_0".equals(tag)) {
            return new EmergencyInformationItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for emergency_information_item is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/favorite_shop_item_0".equals(tag)) {
            return new FavoriteShopItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for favorite_shop_item is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/food_category_item_0".equals(tag)) {
            return new FoodCategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for food_category_item is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/food_category_selection_item_0".equals(tag)) {
            return new FoodCategorySelectionItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for food_category_selection_item is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/food_menu_item_0".equals(tag)) {
            return new FoodMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for food_menu_item is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/food_menu_selection_item_0".equals(tag)) {
            return new FoodMenuSelectionItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for food_menu_selection_item is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/fragment_agree_terms_notification_0".equals(tag)) {
            return new FragmentAgreeTermsNotificationBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_agree_terms_notification is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/fragment_chicken_mileage_history_0".equals(tag)) {
            return new FragmentChickenMileageHistoryBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_chicken_mileage_history is invalid. Received: ", tag));
        }
        // Codes 22 and 23 are two distinct coupon fragment layouts, so a view tagged for one and
        // passed with the other's layout id throws rather than binding the wrong class.
        case  22: {
          if ("layout/fragment_coupon_list_0".equals(tag)) {
            return new FragmentCouponListBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_coupon_list is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/fragment_coupon_main_0".equals(tag)) {
            return new FragmentCouponMainBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_coupon_main is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/fragment_edit_email_address_0".equals(tag)) {
            return new FragmentEditEmailAddressBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_edit_email_address is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_edit_profile is invalid. Received: ", tag));
        }
        case  26: {
          if ("layout/fragment_food_menu_0".equals(tag)) {
            return new FragmentFoodMenuBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_food_menu is invalid. Received: ", tag));
        }
        case  27: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_home is invalid. Received: ", tag));
        }
        case  28: {
          if ("layout/fragment_information_main_0".equals(tag)) {
            return new FragmentInformationMainBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_information_main is invalid. Received: ", tag));
        }
        case  29: {
          if ("layout/fragment_kfc_auth_web_view_0".equals(tag)) {
            return new FragmentKfcAuthWebViewBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_kfc_auth_web_view is invalid. Received: ", tag));
        }
        case  30: {
          if ("layout/fragment_kfc_card_details_0".equals(tag)) {
            return new FragmentKfcCardDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_kfc_card_details is invalid. Received: ", tag));
        }
        case  31: {
          if ("layout/fragment_kfc_card_link_0".equals(tag)) {
            return new FragmentKfcCardLinkBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_kfc_card_link is invalid. Received: ", tag));
        }
        case  32: {
          if ("layout/fragment_kfc_web_view_0".equals(tag)) {
            return new FragmentKfcWebViewBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_kfc_web_view is invalid. Received: ", tag));
        }
        case  33: {
          if ("layout/fragment_link_club_suggest_landing_page_0".equals(tag)) {
            return new FragmentLinkClubSuggestLandingPageBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_link_club_suggest_landing_page is invalid. Received: ", tag));
        }
        case  34: {
          if ("layout/fragment_member_page_0".equals(tag)) {
            return new FragmentMemberPageBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_member_page is invalid. Received: ", tag));
        }
        case  35: {
          if ("layout/fragment_my_menu_0".equals(tag)) {
            return new FragmentMyMenuBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_my_menu is invalid. Received: ", tag));
        }
        case  36: {
          if ("layout/fragment_plain_member_page_0".equals(tag)) {
            return new FragmentPlainMemberPageBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_plain_member_page is invalid. Received: ", tag));
        }
        case  37: {
          if ("layout/fragment_ponta_card_details_0".equals(tag)) {
            return new FragmentPontaCardDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_ponta_card_details is invalid. Received: ", tag));
        }
        case  38: {
          if ("layout/fragment_profile_details_0".equals(tag)) {
            return new FragmentProfileDetailsBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_profile_details is invalid. Received: ", tag));
        }
        case  39: {
          if ("layout/fragment_ranking_0".equals(tag)) {
            return new FragmentRankingBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_ranking is invalid. Received: ", tag));
        }
        case  40: {
          if ("layout/fragment_verify_email_address_0".equals(tag)) {
            return new FragmentVerifyEmailAddressBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for fragment_verify_email_address is invalid. Received: ", tag));
        }
        case  41: {
          if ("layout/home_food_menu_selection_item_0".equals(tag)) {
            return new HomeFoodMenuSelectionItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for home_food_menu_selection_item is invalid. Received: ", tag));
        }
        case  42: {
          if ("layout/information_item_0".equals(tag)) {
            return new InformationItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for information_item is invalid. Received: ", tag));
        }
        // Code 43 checks for "layout/item_profile_anniversary_0". A view tagged
        // "layout/anniversary_item_0" that is passed with this layout id throws here, although
        // case 1 would accept that tag.
        case  43: {
          if ("layout/item_profile_anniversary_0".equals(tag)) {
            return new ItemProfileAnniversaryBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for item_profile_anniversary is invalid. Received: ", tag));
        }
        case  44: {
          if ("layout/item_profile_favorite_shop_0".equals(tag)) {
            return new ItemProfileFavoriteShopBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for item_profile_favorite_shop is invalid. Received: ", tag));
        }
        case  45: {
          if ("layout/large_banner_item_0".equals(tag)) {
            return new LargeBannerItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for large_banner_item is invalid. Received: ", tag));
        }
        case  46: {
          if ("layout/loading_progress_item_0".equals(tag)) {
            return new LoadingProgressItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for loading_progress_item is invalid. Received: ", tag));
        }
        case  47: {
          if ("layout/mileage_card_0".equals(tag)) {
            return new MileageCardBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for mileage_card is invalid. Received: ", tag));
        }
        case  48: {
          if ("layout/mileage_history_header_0".equals(tag)) {
            return new MileageHistoryHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for mileage_history_header is invalid. Received: ", tag));
        }
        case  49: {
          if ("layout/mileage_history_record_0".equals(tag)) {
            return new MileageHistoryRecordBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for mileage_history_record is invalid. Received: ", tag));
        }
        case  50: {
          if ("layout/monthly_ranking_panel_0".equals(tag)) {
            return new MonthlyRankingPanelBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for monthly_ranking_panel is invalid. Received: ", tag));
        }
        case  51: {
          if ("layout/my_menu_account_item_0".equals(tag)) {
            return new MyMenuAccountItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_account_item is invalid. Received: ", tag));
        }
        case  52: {
          if ("layout/my_menu_app_version_item_0".equals(tag)) {
            return new MyMenuAppVersionItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_app_version_item is invalid. Received: ", tag));
        }
        case  53: {
          if ("layout/my_menu_card_item_0".equals(tag)) {
            return new MyMenuCardItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_card_item is invalid. Received: ", tag));
        }
        case  54: {
          if ("layout/my_menu_divider_item_0".equals(tag)) {
            return new MyMenuDividerItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_divider_item is invalid. Received: ", tag));
        }
        case  55: {
          if ("layout/my_menu_login_or_restore_item_0".equals(tag)) {
            return new MyMenuLoginOrRestoreItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_login_or_restore_item is invalid. Received: ", tag));
        }
        case  56: {
          if ("layout/my_menu_logout_item_0".equals(tag)) {
            return new MyMenuLogoutItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_logout_item is invalid. Received: ", tag));
        }
        case  57: {
          if ("layout/my_menu_member_id_item_0".equals(tag)) {
            return new MyMenuMemberIdItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_member_id_item is invalid. Received: ", tag));
        }
        case  58: {
          if ("layout/my_menu_normal_item_0".equals(tag)) {
            return new MyMenuNormalItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_normal_item is invalid. Received: ", tag));
        }
        case  59: {
          if ("layout/my_menu_notification_item_0".equals(tag)) {
            return new MyMenuNotificationItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for my_menu_notification_item is invalid. Received: ", tag));
        }
        case  60: {
          if ("layout/nearby_shop_item_0".equals(tag)) {
            return new NearbyShopItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for nearby_shop_item is invalid. Received: ", tag));
        }
        case  61: {
          if ("layout/onetimeuse_coupon_item_0".equals(tag)) {
            return new OnetimeuseCouponItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for onetimeuse_coupon_item is invalid. Received: ", tag));
        }
        case  62: {
          if ("layout/profile_header_item_0".equals(tag)) {
            return new ProfileHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for profile_header_item is invalid. Received: ", tag));
        }
        case  63: {
          if ("layout/profile_section_item_0".equals(tag)) {
            return new ProfileSectionItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for profile_section_item is invalid. Received: ", tag));
        }
        case  64: {
          if ("layout/ranking_history_entry_0".equals(tag)) {
            return new RankingHistoryEntryBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for ranking_history_entry is invalid. Received: ", tag));
        }
        case  65: {
          if ("layout/ranking_panel_0".equals(tag)) {
            return new RankingPanelBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for ranking_panel is invalid. Received: ", tag));
        }
        case  66: {
          if ("layout/ranking_record_0".equals(tag)) {
            return new RankingRecordBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for ranking_record is invalid. Received: ", tag));
        }
        case  67: {
          if ("layout/sbgift_coupon_item_0".equals(tag)) {
            return new SbgiftCouponItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for sbgift_coupon_item is invalid. Received: ", tag));
        }
        case  68: {
          if ("layout/small_banner_item_0".equals(tag)) {
            return new SmallBannerItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for small_banner_item is invalid. Received: ", tag));
        }
        // Codes 69 and 70 each accept only their own part's tag, so swapping the layout ids of the
        // two coupon parts makes both lookups throw.
        case  69: {
          if ("layout/small_coupon_item_content_center_part_0".equals(tag)) {
            return new SmallCouponItemContentCenterPartBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for small_coupon_item_content_center_part is invalid. Received: ", tag));
        }
        case  70: {
          if ("layout/small_coupon_item_content_top_part_0".equals(tag)) {
            return new SmallCouponItemContentTopPartBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for small_coupon_item_content_top_part is invalid. Received: ", tag));
        }
        // Code 71 is the small variant of code 10. Its tag check uses the small layout's name, so
        // a regular default coupon view passed with this id throws.
        case  71: {
          if ("layout/small_default_coupon_item_0".equals(tag)) {
            return new SmallDefaultCouponItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for small_default_coupon_item is invalid. Received: ", tag));
        }
        case  72: {
          if ("layout/small_onetimeuse_coupon_item_0".equals(tag)) {
            return new SmallOnetimeuseCouponItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for small_onetimeuse_coupon_item is invalid. Received: ", tag));
        }
        case  73: {
          if ("layout/small_sbgift_coupon_item_0".equals(tag)) {
            return new SmallSbgiftCouponItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for small_sbgift_coupon_item is invalid. Received: ", tag));
        }
        case  74: {
          if ("layout/total_mileage_panel_0".equals(tag)) {
            return new TotalMileagePanelBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for total_mileage_panel is invalid. Received: ", tag));
        }
        case  75: {
          if ("layout/view_mode_information_item_0".equals(tag)) {
            return new ViewModeInformationItemBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for view_mode_information_item is invalid. Received: ", tag));
        }
        case  76: {
          if ("layout/view_progress_0".equals(tag)) {
            return new ViewProgressBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for view_progress is invalid. Received: ", tag));
        }
        // Code 77 is the highest in the table. Any later layout needs both a put above and a new
        // case after this one.
        case  77: {
          if ("layout/webview_navigation_0".equals(tag)) {
            return new WebviewNavigationBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.concat("The tag for webview_navigation is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for a code of 0 or a code that has no case. The caller gets null and can try
    // the mappers from collectDependencies.
    return null;
  }

  /**
   * Multi-root case: given several root views for one layout id, it either returns null or throws
   * for a missing tag on the first view.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty-array check must come first, because views[0] below would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Uses the same table lookup as the single-view method, so an unknown layout id yields 0 and
    // skips the tag check.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout whose first root view is untagged fails
        // with this RuntimeException.
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout code selects a binding in this overload, so after the checks above the result is
    // null for every layout id.
    return null;
  }
}
