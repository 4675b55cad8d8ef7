package record

import api.MemberApi
import domain.Period
import javax.inject.Inject
import jp.co.cymero.infrastructure.api.json.consols.UserMileDataSchemaJson
import user.UserRepository

/** The signed-in member's mile records of the current period, from the member API. */
class RecordRepository @Inject constructor(
    private val userRepository: UserRepository,
    private val memberApi: MemberApi,
) {
    /** Empty while nobody is signed in or when they can't be had. */
    suspend fun getRecords(): List<UserMileDataSchemaJson> =
        if (!userRepository.isSignedIn) emptyList()
        else runCatching { memberApi.mileageHistory(Period.CURRENT.value).userMiles }.getOrDefault(emptyList())
}
