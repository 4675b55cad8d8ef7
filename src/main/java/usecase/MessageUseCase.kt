package usecase

import javax.inject.Inject

import member.MemberRepository

/** The message of the member's rank: its stage's description, empty without a stage. */
class MessageUseCase @Inject constructor(private val memberRepository: MemberRepository) {
    suspend fun execute(): String = memberRepository.mileage().stage?.description.orEmpty()
}
