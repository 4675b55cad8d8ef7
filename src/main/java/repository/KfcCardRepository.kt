package repository

import api.CardApi

import java.time.LocalDate

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.KfcCardLinkRequestJson

/** The member's prepaid card on the member API: linking one by its number and PIN, and its profile. */
class KfcCardRepository @Inject constructor(private val api: CardApi) {
    /** Links the card; the API's refusal (a wrong number or PIN) throws api.ApiException. */
    suspend fun link(cardId: String, pin: String) = api.linkKfcCard(KfcCardLinkRequestJson(cardId, pin))

    suspend fun loadKfcCardProfile(): KfcCardProfile = api.kfcCardProfile().let { json ->
        KfcCardProfile(json.kfcCardBalanceYen, json.kfcCardExpirationDate?.let { LocalDate.parse(it.take(10)) })
    }
}
