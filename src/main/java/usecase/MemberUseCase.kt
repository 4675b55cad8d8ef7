/*
 * Maps the account from the member API onto MemberInfo, with one account request per call.
 */
package usecase

import javax.inject.Inject

import member.MemberRepository

/** Loads the member's account from the member API. */
class MemberUseCase @Inject constructor(private val memberRepository: MemberRepository) {
    suspend fun execute(): MemberInfo = memberRepository.account().let {
        // The club counts as linked when colonelClubUserId is non-null; the card numbers are
        // passed through unchanged.
        MemberInfo(
            membershipId = it.membershipId,
            isClubLinked = it.colonelClubUserId != null,
            pontaCardNumber = it.pontaNo,
            kfcCardNumber = it.kfccardNo,
        )
    }
}
