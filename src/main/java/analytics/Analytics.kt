package analytics

/**
 * 画面表示やイベントを計測します。
 */
interface Analytics {
    fun track(event: Any)
}
