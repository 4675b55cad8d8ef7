package analytics

sealed class AnalyticsEvent {
    /** アプリの起動 */
    data object Launch : AnalyticsEvent()

    /** 画面の表示 */
    data object ScreenView : AnalyticsEvent()
}
