package line

import javax.inject.Inject

import source.MenuSource

/** The member whose LINE account the my-menu links: the membership id of the account shown. */
class MenuConfig @Inject constructor(private val menuSource: MenuSource) {
    val customMembersId: String
        get() = menuSource.account.value?.membershipId.orEmpty()
}
