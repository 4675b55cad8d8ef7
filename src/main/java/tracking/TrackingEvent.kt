package tracking

/**
 * 計測するイベント
 */
sealed class TrackingEvent {
    /** プリペイドカード連携画面の表示 */
    data object KfcCardLinkView : TrackingEvent()
}
