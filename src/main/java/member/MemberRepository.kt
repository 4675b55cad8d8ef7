package member

import api.MemberApi

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.MileageJson
import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson

import model.LinkStatus

import provider.Holder

/**
 * The member's data from the member API. A load with the cache enabled answers from
 * [MemberCache] when it holds the value; every load from the server is kept there.
 */
class MemberRepository @Inject constructor(
    private val api: MemberApi,
    private val cacheHolder: Holder<MemberCache>,
) {
    private val cache get() = cacheHolder.value

    suspend fun account(isCacheEnabled: Boolean = false): UserbaseJson =
        cache.account.takeIf { isCacheEnabled } ?: api.userbase().userbase.also { cache.account = it }

    /** The member code the card shows and store readers scan. */
    suspend fun memberCode(isCacheEnabled: Boolean = false): String =
        cache.qrCode.takeIf { isCacheEnabled } ?: api.qrCode().qrCode.also { cache.qrCode = it }

    suspend fun mileage(isCacheEnabled: Boolean = false): MileageJson =
        cache.mileage.takeIf { isCacheEnabled } ?: api.mileage().user.also { cache.mileage = it }

    suspend fun pontaPoint(): PontaPoint =
        PontaPoint((api.pontaPoint()["point"] as? Number)?.toInt())

    /** Asks the server for the account's link state; what was cached of the member is dropped. */
    suspend fun syncAccount(): LinkStatus {
        cache.reset()
        return api.linkStatus().linkStatus ?: LinkStatus.UNLINKED
    }
}

/** The Ponta point balance; null while no Ponta card is linked. */
data class PontaPoint(val point: Int?)
