package membership

/**
 * The member's rank, in ascending order; [code] is the mileage stage's code.
 */
enum class Rank(val code: String) {
    REGULAR("regular"),
    BRONZE("bronze"),
    SILVER("silver"),
    GOLD("gold"),
    PLATINUM("platinum");

    companion object {
        /** The rank of a stage code; an unknown or missing one is [REGULAR]. */
        fun of(code: String?): Rank = entries.firstOrNull { it.code == code } ?: REGULAR
    }
}
