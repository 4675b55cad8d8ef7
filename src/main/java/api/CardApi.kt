package api

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.KfcCardLinkRequestJson
import jp.co.cymero.infrastructure.api.json.consols.KfcCardProfileResponseJson
import jp.co.cymero.infrastructure.api.json.consols.PontaLinkCallbackJson
import jp.co.cymero.infrastructure.api.json.consols.PontaLinkInitResponseJson

/**
 * The member API's card endpoints: the prepaid card (link with its number and PIN, its balance
 * and expiry, unlink) and the Ponta card (the partner's authorization page, the link with the
 * code that the page hands back, unlink).
 */
class CardApi @Inject constructor(private val client: ApiClient) {
    suspend fun linkKfcCard(request: KfcCardLinkRequestJson): Unit =
        client.call("POST", KFC_CARD, Unit::class.java, request)

    suspend fun kfcCardProfile(): KfcCardProfileResponseJson = client.get("$KFC_CARD/profile")

    suspend fun unlinkKfcCard(): Unit = client.call("DELETE", KFC_CARD, Unit::class.java)

    suspend fun pontaLinkInit(): PontaLinkInitResponseJson = client.get("$PONTA/link_init")

    suspend fun linkPonta(callback: PontaLinkCallbackJson): Unit =
        client.call("POST", "$PONTA/callback", Unit::class.java, callback)

    suspend fun unlinkPonta(): Unit = client.call("DELETE", PONTA, Unit::class.java)

    companion object {
        const val KFC_CARD = "consols/kfccard"
        const val PONTA = "consols/ponta"
        /** Where the partner's page sends the member back; the app catches it in its web view. */
        const val PONTA_REDIRECT = "$PONTA/redirect"
    }
}
