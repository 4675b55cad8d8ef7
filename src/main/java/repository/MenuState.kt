package repository

import jp.co.cymero.infrastructure.api.json.consols.UserbaseJson

/** What the my-menu is built from: the signed-in member's account (null: a guest). */
data class MenuState(val account: UserbaseJson?, val appVersion: String) {
    val isSignedIn: Boolean get() = account != null
    val isKfcCardLinked: Boolean get() = account?.kfccardNo != null
    val isPontaCardLinked: Boolean get() = account?.pontaNo != null
    val isLineLinked: Boolean get() = account?.lineUserId != null
}
