package usecase

/**
 * The member's account: the membership id, whether it is linked to the club account, and the
 * numbers of the linked Ponta and prepaid cards.
 */
data class MemberInfo(
    val membershipId: String?,
    val isClubLinked: Boolean,
    val pontaCardNumber: String?,
    val kfcCardNumber: String?,
)
