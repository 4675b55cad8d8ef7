package profileui

/** The messages the profile form shows beside its fields; null where a field is fine. */
data class FormErrorState(
    val nameError: String? = null,
    val placeError: String? = null,
    val addressError: String? = null,
)
