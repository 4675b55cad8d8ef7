package core

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import member.MemberRepository
import user.UserRepository

/**
 * The member's state for the home screen: signed in on this device, a member and linked to the
 * club as the member API's account says, and the terms agreed as the app's preferences say (the
 * agreed version is the latest).
 */
@Singleton
class DataRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val userRepository: UserRepository,
    private val memberRepository: MemberRepository,
    private val configState: ConfigState,
) {
    private val preferences = context.getSharedPreferences("terms", Context.MODE_PRIVATE)

    suspend fun getLoginStatus(): LoginStatus {
        val account = if (userRepository.isSignedIn) memberRepository.account() else null
        return LoginStatus(
            isLoggedIn = userRepository.isSignedIn,
            isMember = account?.membershipId != null,
            hasAgreedToTerms = preferences.getString(KEY_AGREED_VERSION, null) == configState.getLatestTermsVersion(),
            isClubLinked = account?.colonelClubUserId != null,
        )
    }

    /** Records that the latest terms are agreed to. */
    suspend fun agreeToTerms() {
        preferences.edit().putString(KEY_AGREED_VERSION, configState.getLatestTermsVersion()).apply()
    }

    private companion object {
        const val KEY_AGREED_VERSION = "agreed_terms_version"
    }
}
