package api

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.ModalListJson

/** The member API's modal notifications for the home screen. */
class HomeApi @Inject constructor(private val client: ApiClient) {
    suspend fun modals(): ModalListJson = client.get("consols/modals")
}
