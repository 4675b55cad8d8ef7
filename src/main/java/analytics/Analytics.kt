package analytics

/**
 * 画面表示やイベントを計測します。
 */
interface Analytics {
    fun track(event: Any)

    /** Screens tracked under these names. */
    enum class Screen {
        CHICKEN_MILEAGE_HISTORY,
    }
}
