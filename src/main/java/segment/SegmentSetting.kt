package segment

import analytics.Analytics

import javax.inject.Inject

/** The analytics segment a screen counts its users in: recorded when the screen asks for it. */
class SegmentSetting @Inject constructor(private val analytics: Analytics) {
    fun fetch(key: SegmentSettingKey) {
        analytics.track(key)
    }

    enum class SegmentSettingKey { SMARTPHONE_ACCOUNT_EMAIL_AUTH }
}
