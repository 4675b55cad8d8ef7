package api

import com.squareup.moshi.Types
import javax.inject.Inject
import jp.co.cymero.data.api.KfcCertificationException
import jp.co.cymero.infrastructure.api.json.cms.MasterVersionJson
import jp.co.cymero.infrastructure.api.json.consols.CouponCategoryListJson
import jp.co.cymero.infrastructure.api.json.consols.CouponIdFormJson
import jp.co.cymero.infrastructure.api.json.consols.CouponIdResponseJson
import jp.co.cymero.infrastructure.api.json.consols.CouponJson
import jp.co.cymero.infrastructure.api.json.consols.GetGiftCouponJson

/**
 * Coupon endpoints: the coupon categories (master data) and, from the member API, the member's
 * coupons, the use of a one-time coupon and a gift coupon's page. A member API answer that is not
 * a success throws [KfcCertificationException] with its status.
 */
class CouponApi @Inject constructor(private val client: ApiClient) {
    suspend fun masterVersion(): MasterVersionJson = client.get("cms/master_version")

    suspend fun couponCategories(): CouponCategoryListJson = client.get("cms/coupon_category")

    suspend fun coupons(): List<CouponJson> = member {
        client.call("GET", "consols/coupons", Types.newParameterizedType(List::class.java, CouponJson::class.java))
    }

    suspend fun useCoupon(couponId: String): CouponIdResponseJson = member {
        client.call("POST", "consols/coupons/use", CouponIdResponseJson::class.java, CouponIdFormJson(couponId))
    }

    suspend fun giftCoupon(couponId: String): GetGiftCouponJson = member {
        client.call("POST", "consols/coupons/gift", GetGiftCouponJson::class.java, CouponIdFormJson(couponId))
    }

    private inline fun <T> member(call: () -> T): T = try {
        call()
    } catch (e: ApiException) {
        throw KfcCertificationException(e.code, e.body)
    }
}
