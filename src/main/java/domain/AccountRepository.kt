package domain

import api.ProfileApi

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.consols.ColonelClubEmailsRequestJson
import jp.co.cymero.infrastructure.api.json.consols.ColonelClubVerifyEmailsRequestJson

/** The change of the account's e-mail address, in two steps. */
class AccountRepository @Inject constructor(private val api: ProfileApi) {
    /** Asks for a code to be sent to [new]; answers the verifier that the code is checked with. */
    suspend fun updateEmailAddress(current: String, new: String): String =
        api.emails(ColonelClubEmailsRequestJson(current, new)).verifier

    /** Checks [code] against [verifier]; answers the account's e-mail address from then on. */
    suspend fun verifyEmailAddress(verifier: String, code: String): String =
        api.verifyEmails(ColonelClubVerifyEmailsRequestJson(verifier, code)).email
}
