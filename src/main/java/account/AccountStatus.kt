package account

/** Whether the member's account is linked to the club; UNKNOWN when the member API can't tell. */
enum class AccountStatus { LINKED, UNLINKED, UNKNOWN }
