/*
 * Loads the member's mileage through MemberRepository and maps it into a MileageProfile, turning
 * the current and next stages into RankStage values.
 */
package domain

import jp.co.cymero.infrastructure.api.json.consols.MileageJson
import jp.co.cymero.infrastructure.api.json.consols.StageDataSchemaJson

import javax.inject.Inject

import member.MemberRepository

import membership.Rank

/** The member's miles and rank from the member API. */
class MileageRepository @Inject constructor(private val memberRepository: MemberRepository) {
    /**
     * isCacheEnabled is passed straight to MemberRepository.mileage, and history stays at its
     * empty default.
     */
    suspend fun getMileageProfile(isCacheEnabled: Boolean = false): MileageProfile =
        memberRepository.mileage(isCacheEnabled).toProfile()

    /**
     * When stage or nextStage is null, the matching rank is left null.
     */
    private fun MileageJson.toProfile() = MileageProfile(
        id = membershipId,
        mileage = currentMile,
        totalMileage = totalMile,
        currentRank = stage?.toRankStage(),
        nextRank = nextStage?.toRankStage(),
    )

    /**
     * The stage's `lower` becomes requiredMileage, the mileage at which that rank starts.
     */
    private fun StageDataSchemaJson.toRankStage() = RankStage(Rank.of(code), name, lower)
}
