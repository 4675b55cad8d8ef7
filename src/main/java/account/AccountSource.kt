package account

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import member.MemberRepository

/** The member's account, for the screens that show it. */
class AccountSource @Inject constructor(val memberRepository: MemberRepository) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}

/**
 * The card holder's account: the membership id and the numbers of the linked cards. The cached
 * account answers while the cache is enabled and no refresh is forced.
 */
suspend fun AccountSource.loadAccount(isCacheEnabled: Boolean, isForceRefresh: Boolean): Account =
    memberRepository.account(isCacheEnabled && !isForceRefresh).let {
        Account(holder = it.membershipId, primaryText = it.pontaNo, secondaryText = it.kfccardNo, tertiaryText = it.colonelClubUserId)
    }

/** The card holder ([holder]: the membership id) and the Ponta, prepaid card and club ids. */
data class Account(
    val holder: String?,
    val primaryText: String?,
    val secondaryText: String?,
    val tertiaryText: String?,
)
