package ponta

import api.ApiSettings
import api.CardApi

import javax.inject.Inject

/** Starts a Ponta link on the member API: the authorization page, and the app's redirect address. */
class AuthSessionRepository @Inject constructor(
    private val api: CardApi,
    private val settings: ApiSettings,
) {
    suspend fun getAuthSessionConfig(): AuthSessionConfig = AuthSessionConfig(
        redirectUri = settings.baseUrl.resolve(CardApi.PONTA_REDIRECT).toString(),
        authUrl = api.pontaLinkInit().authUrl,
    )
}
