/*
 * Makes one GET through the shared API client; an answer whose information list is null gives an
 * empty list rather than failing.
 */
package informationdata

import api.ApiClient
import javax.inject.Inject
import jp.co.cymero.infrastructure.api.json.consols.InformationJson
import jp.co.cymero.infrastructure.api.json.consols.InformationListJson

/**
 * The member API's notices (consols/information).
 */
class InformationRepository @Inject constructor(private val client: ApiClient) {
    suspend fun fetch(): List<InformationJson> =
        client.get<InformationListJson>("consols/information").information.orEmpty()
}
