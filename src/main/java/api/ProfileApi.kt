/*
 * Each method is one request through ApiClient, which sends the request object as JSON and decodes
 * the answer into the return type, throwing ApiException on a non-2xx status.
 */
package api

import com.squareup.moshi.Types

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.ColonelClubEmailsRequestJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubEmailsResponseJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubGetProfileResponseJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubPatchProfileResponseJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubProfileRequestJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubShopsGroupJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubVerifyEmailsRequestJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubVerifyEmailsResponseJson
import jp.co.cymero.infrastructure.api.json.consols.LineAccessTokenFormJson
import jp.co.cymero.infrastructure.api.json.consols.UserbaseResponseJson

/**
 * The member API's account endpoints: the club profile and its shops, the change of the e-mail
 * address (a verifier, then the code sent to the new address), and the LINE link.
 */
class ProfileApi @Inject constructor(private val client: ApiClient) {
    internal suspend fun profile(): ColonelClubGetProfileResponseJson = client.get(PROFILE)

    /**
     * PATCH to the same path that profile reads.
     */
    suspend fun updateProfile(request: ColonelClubProfileRequestJson): ColonelClubPatchProfileResponseJson =
        client.call("PATCH", PROFILE, ColonelClubPatchProfileResponseJson::class.java, request)

    /**
     * A List answer needs its element type built with Types.newParameterizedType, since the
     * reified get only passes a raw class.
     */
    suspend fun shops(): List<ColonelClubShopsGroupJson> =
        client.call("GET", "consols/colonel_club/shops", Types.newParameterizedType(List::class.java, ColonelClubShopsGroupJson::class.java))

    internal suspend fun emails(request: ColonelClubEmailsRequestJson): ColonelClubEmailsResponseJson =
        client.call("POST", "consols/colonel_club/emails", ColonelClubEmailsResponseJson::class.java, request)

    suspend fun verifyEmails(request: ColonelClubVerifyEmailsRequestJson): ColonelClubVerifyEmailsResponseJson =
        client.call("POST", "consols/colonel_club/emails/verify", ColonelClubVerifyEmailsResponseJson::class.java, request)

    /**
     * membershipId is put into the path as it is; the LINE token form is the body and the answer
     * decodes as UserbaseResponseJson.
     */
    internal suspend fun linkLine(membershipId: String, form: LineAccessTokenFormJson): UserbaseResponseJson =
        client.call("POST", "consols/line/$membershipId", UserbaseResponseJson::class.java, form)

    /**
     * DELETE on the same path; call's body defaults to null, so OkHttp gets no request body.
     */
    internal suspend fun unlinkLine(membershipId: String): UserbaseResponseJson =
        client.call("DELETE", "consols/line/$membershipId", UserbaseResponseJson::class.java)

    private companion object {
        // Shared by profile and updateProfile.
        const val PROFILE = "consols/colonel_club/profile"
    }
}
