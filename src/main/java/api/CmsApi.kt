/*
 * Each call is a GET under cms/ through ApiClient.get, whose reified type comes from the declared
 * return type, so an endpoint's JSON class is set only by its signature.
 */
package api

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.BannersJson
import jp.co.cymero.infrastructure.api.json.cms.FoodCategoryListJson
import jp.co.cymero.infrastructure.api.json.cms.FoodMenuListJson
import jp.co.cymero.infrastructure.api.json.cms.FoodMenuPickupListJson
import jp.co.cymero.infrastructure.api.json.cms.MasterVersionJson
import jp.co.cymero.infrastructure.api.json.cms.MemberPageSettingsJson
import jp.co.cymero.infrastructure.api.json.cms.ViewModeListJson
import jp.co.cymero.infrastructure.api.json.cms.WhitelistJson

/** Master data endpoints (cms/): the families' versions and each family's content. */
class CmsApi @Inject constructor(private val client: ApiClient) {
    /**
     * CouponApi.masterVersion reads the same path into the same type.
     */
    suspend fun masterVersion(): MasterVersionJson = client.get("cms/master_version")

    suspend fun whitelist(): WhitelistJson = client.get("cms/whitelist")

    /**
     * A non-2xx status or a JSON null body throws ApiException here, as in every call.
     */
    suspend fun banner(): BannersJson = client.get("cms/banner")

    suspend fun foodMenu(): FoodMenuListJson = client.get("cms/food_menu")

    suspend fun foodMenuPickup(): FoodMenuPickupListJson = client.get("cms/food_menu_pickup")

    suspend fun foodCategory(): FoodCategoryListJson = client.get("cms/food_category")

    suspend fun memberPageSettings(): MemberPageSettingsJson = client.get("cms/member_page_setting")

    suspend fun viewMode(): ViewModeListJson = client.get("cms/view_mode")
}
