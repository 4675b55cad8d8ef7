package line

import api.ProfileApi

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.LineAccessTokenFormJson
import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson

import source.MenuSource

/**
 * Links and unlinks the member's LINE account at the member API; the account it answers is put
 * into [MenuSource].
 */
class MenuDataSource @Inject constructor(
    private val api: ProfileApi,
    private val menuSource: MenuSource,
) {
    suspend fun linkLine(customMembersId: String, tokenId: String): Result<UserbaseJson> =
        runCatching { api.linkLine(customMembersId, LineAccessTokenFormJson(tokenId)).userbase }
            .onSuccess { menuSource.account.value = it }

    suspend fun unlinkLine(customMembersId: String): Result<UserbaseJson> =
        runCatching { api.unlinkLine(customMembersId).userbase }
            .onSuccess { menuSource.account.value = it }
}
