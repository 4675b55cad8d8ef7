package sync

/** Master data that [CategoryRepository.refresh] can bring up to date. */
enum class RefreshTarget {
    COUPON_CATEGORIES
}
