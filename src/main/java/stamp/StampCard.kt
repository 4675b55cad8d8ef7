package stamp

/** The member's stamps of the current period: one per mile record. */
data class StampCard(val count: Int)
