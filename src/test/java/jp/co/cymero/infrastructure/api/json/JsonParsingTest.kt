/*
 * Checks the JSON models built by MoshiFactory. banner() and coupon() build full payloads, and
 * their extra argument adds or leaves out one required field. The CMS banners and member-page
 * settings, and the consols coupon and ranking, must all parse, with absent optional fields read
 * as null. A missing required field must raise a JsonDataException with a fixed message, and the
 * custom LocalDateTime, LocalDate and URI adapters must return null for input they cannot read
 * instead of throwing.
 */
package jp.co.cymero.infrastructure.api.json

import com.squareup.moshi.JsonDataException
import coupon.CouponType
import coupon.StampKind
import jp.co.cymero.infrastructure.api.json.cms.BannersJson
import jp.co.cymero.infrastructure.api.json.cms.MemberPageSettingsJson
import jp.co.cymero.infrastructure.api.json.consols.CouponJson
import jp.co.cymero.infrastructure.api.json.consols.UserRankingJson
import banner.BannerTarget
import java.net.URI
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonParsingTest {
    private val moshi = MoshiFactory.create()

    /**
     * extra is appended just before the closing brace, so it must start with a comma; an empty
     * extra leaves out sort_number.
     */
    private fun banner(extra: String) = """{"id":"b1","url":"https://example.com/a","target":"inside",
        "starts_at":"2024-04-01T10:00:00+09:00","ends_at":"2024-04-30T23:59:59","image_url":"https://example.com/b.png",
        "sso":false$extra}"""

    @Test
    fun cmsPayloadsParseAndMissingFieldIsRejected() {
        val banners = moshi.adapter(BannersJson::class.java).fromJson(
            """{"top_banners":[${banner(",\"sort_number\":1")}],"slider_banners":[],"bottom_banners":[]}""")!!
        val top = banners.topBanners.single()
        assertEquals(BannerTarget.INSIDE, top.target)
        // The start has a +09:00 offset and the end has none, yet both keep their wall-clock time:
        // 10:00+09:00 reads as 10:00, so the offset is dropped, not converted.
        assertEquals(LocalDateTime.of(2024, 4, 1, 10, 0), top.startsAt)
        assertEquals(LocalDateTime.of(2024, 4, 30, 23, 59, 59), top.endsAt)

        val settings = moshi.adapter(MemberPageSettingsJson::class.java).fromJson(
            """{"member_page_settings":[{"id":"m1","starts_at":"2024-01-01T00:00:00+09:00",
            "ends_at":"2024-12-31T00:00:00+09:00","background_image_url":"https://example.com/bg.png",
            "foreground_image_urls":["https://example.com/f.png"]}]}""")!!
        assertEquals(URI("https://example.com/bg.png"), settings.memberPageSettings.single().backgroundImageUrl)

        val e = assertThrows(JsonDataException::class.java) {
            moshi.adapter(BannersJson::class.java).fromJson(
                """{"top_banners":[${banner("")}],"slider_banners":[],"bottom_banners":[]}""")
        }
        // Since the property name sortNumber differs from the JSON name sort_number, the message
        // names both.
        assertTrue(e.message!!.startsWith("Required value 'sortNumber' (JSON name 'sort_number') missing"))
    }

    private fun coupon(extra: String) = """{"id":"c1","coupon_category_ids":["k1"],"type":"one_time_use",
        "number":"0001","stamp_kind":"colonel_club","notice":"n","starts_at":"2024-04-01T00:00:00+09:00",
        "ends_at":"2024-04-30T00:00:00","regular_price":"500","coupon_price":"400","sort_number":3,
        "is_app_only":true,"is_one_time_use":true,"is_sbg_coupon":false,"main_image_url":"https://example.com/c.png",
        "terms_of_use":"t","tags":["new"],"stage":null$extra}"""

    @Test
    fun consolsPayloadsParseWithDefaultsAndMissingFieldIsRejected() {
        val adapter = moshi.adapter(CouponJson::class.java)
        val parsed = adapter.fromJson(coupon(",\"title\":\"クーポン\""))!!
        assertEquals(CouponType.ONE_TIME_USE, parsed.type)
        assertEquals(StampKind.COLONEL_CLUB, parsed.stampKind)
        assertEquals(listOf("new"), parsed.tags)
        // Fields absent from the payload, such as isColonelMemberOnly and count, parse as null.
        assertNull(parsed.isColonelMemberOnly)
        assertNull(parsed.count)
        // Serialising and parsing again must give an equal object, so toJson writes every field
        // fromJson reads.
        assertEquals(parsed, adapter.fromJson(adapter.toJson(parsed)))

        // rank is absent here and parses as null next to the given date and mile.
        val ranking = moshi.adapter(UserRankingJson::class.java).fromJson("""{"target_date":"2024-03-01","mile":120}""")!!
        assertEquals(LocalDate.of(2024, 3, 1), ranking.targetDate)
        assertNull(ranking.rank)

        val e = assertThrows(JsonDataException::class.java) { adapter.fromJson(coupon("")) }
        // For title, the property and JSON names agree, so the message has no JSON-name part and
        // ends with the path $.
        assertEquals("Required value 'title' missing at \$", e.message)
    }

    @Test
    fun customAdaptersReadLooseInput() {
        val dateTime = moshi.adapter(LocalDateTime::class.java)
        assertEquals(LocalDateTime.of(2024, 1, 1, 10, 0), dateTime.fromJson("\"2024-01-01T10:00:00\""))
        // The trailing Z is accepted and dropped, giving the same 10:00 as the bare form.
        assertEquals(LocalDateTime.of(2024, 1, 1, 10, 0), dateTime.fromJson("\"2024-01-01T10:00:00Z\""))
        // An empty string, a slash-separated date and an unparsable URI each read as null instead
        // of raising an error.
        assertNull(dateTime.fromJson("\"\""))
        assertNull(moshi.adapter(LocalDate::class.java).fromJson("\"2024/01/01\""))
        assertNull(moshi.adapter(URI::class.java).fromJson("\"not a uri\""))
    }
}
