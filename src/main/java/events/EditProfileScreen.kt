package events

/** Analytics events of the profile edit screen. */
enum class EditProfileScreen { Viewed }
