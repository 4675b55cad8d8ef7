package content

import informationdata.InformationRepository
import javax.inject.Inject
import jp.co.cymero.infrastructure.api.json.consols.InformationJson
import user.UserRepository

/** The notices for the signed-in member, from the member API; none when they can't be had. */
class FeedRepository @Inject constructor(
    private val userRepository: UserRepository,
    private val repository: InformationRepository,
) {
    suspend fun feed(): List<InformationJson> =
        if (!userRepository.isSignedIn) emptyList() else runCatching { repository.fetch() }.getOrDefault(emptyList())
}
