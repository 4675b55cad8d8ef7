package auth

import api.ApiSettings
import api.AuthApi
import colonelclub.OAuthUrls
import javax.inject.Inject
import javax.inject.Singleton
import jp.co.cymero.infrastructure.api.json.consols.OAuthTokenFormJson
import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson
import member.MemberCache
import oauth.OAuthCredentials
import session.SessionRepository
import user.UserRepository

/**
 * The club account's sign-in state: the club sign-in (OAuth 1.0a through the member API, which is
 * the consumer: its callback and finish pages end the sign-in), the member it records on this
 * device, and the logout.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val api: AuthApi,
    private val settings: ApiSettings,
    private val sessionRepository: SessionRepository,
    private val userRepository: UserRepository,
    private val memberCache: MemberCache,
) {
    /** Asks for a request token; the login page when [isLogin], else the registration page. */
    suspend fun oauthUrls(isLogin: Boolean): OAuthUrls {
        val init = api.linkInit()
        return OAuthUrls(
            authorizeUrl = (if (isLogin) init.loginUrl else init.signupUrl).orEmpty(),
            callbackUrl = settings.baseUrl.resolve(AuthApi.CALLBACK).toString(),
            finishUrl = settings.baseUrl.resolve(AuthApi.FINISH).toString(),
        )
    }

    /**
     * Exchanges the credentials for the member and records the member as signed in here; what was
     * cached of the member's data is dropped.
     */
    suspend fun signIn(credentials: OAuthCredentials): UserbaseJson {
        val form = OAuthTokenFormJson(credentials.token, credentials.verifier, sessionRepository.restore().id)
        return api.oauthToken(form).userbase.also {
            memberCache.reset()
            userRepository.memberId = it.membershipId
        }
    }

    /** Forgets the member signed in on this device, and what was cached of the member's data. */
    suspend fun logout() {
        memberCache.reset()
        userRepository.memberId = null
    }
}
