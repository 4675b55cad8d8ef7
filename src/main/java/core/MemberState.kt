package core

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import javax.inject.Inject
import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson
import member.MemberRepository
import user.UserRepository

/** The signed-in member's account from the member API. */
class MemberState @Inject constructor(
    private val userRepository: UserRepository,
    private val memberRepository: MemberRepository,
) {
    /** A new load for each observer; null while nobody is signed in or when it can't be had. */
    val state: LiveData<UserbaseJson?>
        get() = liveData {
            emit(if (userRepository.isSignedIn) runCatching { memberRepository.account() }.getOrNull() else null)
        }
}
