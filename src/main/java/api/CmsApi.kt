package api

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.MasterVersionJson
import jp.co.cymero.infrastructure.api.json.cms.WhitelistJson

/** Master data endpoints (cms/): the families' versions and each family's content. */
class CmsApi @Inject constructor(private val client: ApiClient) {
    suspend fun masterVersion(): MasterVersionJson = client.get("cms/master_version")

    suspend fun whitelist(): WhitelistJson = client.get("cms/whitelist")
}
