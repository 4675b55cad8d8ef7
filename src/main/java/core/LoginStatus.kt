package core

/** The member's state on this device, as the home screen's pop-ups need it. */
data class LoginStatus(
    val isLoggedIn: Boolean,
    val isMember: Boolean,
    val hasAgreedToTerms: Boolean,
    val isClubLinked: Boolean,
)
