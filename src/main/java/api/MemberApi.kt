package api

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.LinkStatusResponseJson
import jp.co.cymero.infrastructure.api.json.consols.MileageHistoryResponseJson
import jp.co.cymero.infrastructure.api.json.consols.MileageResponseJson
import jp.co.cymero.infrastructure.api.json.consols.QrCodeResponseJson
import jp.co.cymero.infrastructure.api.json.consols.RankingResponseJson
import jp.co.cymero.infrastructure.api.json.consols.UserRankingResponseJson
import jp.co.cymero.infrastructure.api.json.consols.UserbaseResponseJson

/** The member API (consols/): the member's account, code, miles, rankings and Ponta points. */
class MemberApi @Inject constructor(private val client: ApiClient) {
    internal suspend fun userbase(): UserbaseResponseJson = client.get("consols/userbase")

    suspend fun qrCode(): QrCodeResponseJson = client.get("consols/qr_code")

    suspend fun mileage(): MileageResponseJson = client.get("consols/mileage")

    /** The member's mile records of [period] (`current` or `previous`). */
    suspend fun mileageHistory(period: String): MileageHistoryResponseJson =
        client.get("consols/mileage/history?period=$period")

    /** The leaderboard of [frequency] (`monthly` or `total`), from place [offset] + 1 on. */
    internal suspend fun ranking(frequency: String, offset: Int?): RankingResponseJson =
        client.get("consols/ranking/$frequency" + (offset?.let { "?offset=$it" } ?: ""))

    /** The member's place in each past month. */
    suspend fun rankingHistory(): UserRankingResponseJson = client.get("consols/ranking/history")

    /** Asks the server for the account's current link state. */
    suspend fun linkStatus(): LinkStatusResponseJson = client.get("consols/link_status")

    /** The Ponta point balance: `point`, null while no Ponta card is linked. */
    suspend fun pontaPoint(): Map<String, Any?> = client.get("consols/ponta/point")
}
