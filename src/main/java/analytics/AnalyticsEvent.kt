/*
 * Events handed to Analytics.track, which takes Any; being sealed, a when over them can cover
 * every case without an else.
 */
package analytics

import jp.co.cymero.domain.coupon.Coupon

sealed class AnalyticsEvent {
    /** アプリの起動 */
    data object Launch : AnalyticsEvent()

    /** 画面の表示 */
    data object ScreenView : AnalyticsEvent()

    /** クーポンをカートに追加 */
    data class AddToCartEvent(val coupon: Coupon, val sourceScreen: String) : AnalyticsEvent()

    /** クーポンをカートから削除 */
    data class RemoveFromCartEvent(val coupon: Coupon) : AnalyticsEvent()
}
