package source

import javax.inject.Inject
import javax.inject.Singleton

import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson

import kotlinx.coroutines.flow.MutableStateFlow

import member.MemberRepository

import user.UserRepository

/**
 * The account that the my-menu shows: the signed-in member's, from the member API; null for a
 * guest. Changes made from the menu (a LINE link) are put here, so the menu shows them at once.
 */
@Singleton
class MenuSource @Inject constructor(
    private val userRepository: UserRepository,
    private val memberRepository: MemberRepository,
) {
    val account = MutableStateFlow<UserbaseJson?>(null)

    suspend fun load() {
        account.value = if (userRepository.isSignedIn) memberRepository.account() else null
    }
}
