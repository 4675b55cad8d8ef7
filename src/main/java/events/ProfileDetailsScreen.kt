package events

/** Analytics events of the profile screen. */
enum class ProfileDetailsScreen { Viewed }
