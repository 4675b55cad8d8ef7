package screen

/**
 * The home screen's suggestion to link the club account, for a member whose account is not
 * linked and who is due for it ([SEGMENT]); [COUPON] when the member holds coupons for club
 * members, [QUESTIONNAIRE] when the notices ask for what club members get.
 */
enum class HomeModal {
    SEGMENT, COUPON, QUESTIONNAIRE;

    companion object {
        /** None unless the member is due; then the most particular reason. */
        fun select(segment: HomeModal?, coupon: HomeModal?, questionnaire: HomeModal?): HomeModal? =
            segment?.let { coupon ?: questionnaire ?: it }
    }
}
