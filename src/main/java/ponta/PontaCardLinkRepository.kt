package ponta

import api.CardApi

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.PontaLinkCallbackJson

/** Links the Ponta card that the authorization page granted, by its code; a refusal throws. */
class PontaCardLinkRepository @Inject constructor(private val api: CardApi) {
    suspend fun link(authData: AuthData) = api.linkPonta(PontaLinkCallbackJson(authData.code))
}
