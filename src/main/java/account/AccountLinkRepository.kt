package account

import javax.inject.Inject
import member.MemberRepository
import model.LinkStatus
import user.UserRepository

/** The club link of the member signed in on this device, as the member API tells it. */
class AccountLinkRepository @Inject constructor(
    private val userRepository: UserRepository,
    private val memberRepository: MemberRepository,
) {
    suspend fun getAccountStatus(): AccountStatus = when {
        !userRepository.isSignedIn -> AccountStatus.UNLINKED
        else -> when (runCatching { memberRepository.syncAccount() }.getOrNull()) {
            LinkStatus.LINKED -> AccountStatus.LINKED
            LinkStatus.UNLINKED -> AccountStatus.UNLINKED
            null -> AccountStatus.UNKNOWN
        }
    }
}
