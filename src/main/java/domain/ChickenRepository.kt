package domain

import api.MemberApi

import javax.inject.Inject

/** The member's mile records, one period at a time, newest first. */
class ChickenRepository @Inject constructor(private val api: MemberApi) {
    suspend fun getHistory(period: Period): List<MileageRecord> =
        api.mileageHistory(period.value).userMiles
            .filter { it.show != 0 }
            .sortedByDescending { it.issueDate }
            .map { MileageRecord(it.identifier, it.campaignName ?: it.ruleName, it.mile, it.issueDate) }
}
