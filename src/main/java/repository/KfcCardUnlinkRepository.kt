package repository

import api.CardApi

import javax.inject.Inject

/** Takes the member's prepaid card off the account. */
class KfcCardUnlinkRepository @Inject constructor(private val api: CardApi) {
    suspend fun unlinkNow() = api.unlinkKfcCard()
}
