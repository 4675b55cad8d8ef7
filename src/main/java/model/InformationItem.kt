/*
 * Builds a notices-list row from a stored information entry, mapping its JSON enums onto the row's
 * own action and open types.
 */
package model

import informationdata.InformationEntry

/**
 * A row of the notices list and what a tap on it does.
 */
data class InformationItem(
    val informationId: String,
    val title: String,
    val url: String,
    val sso: Boolean,
    val actionType: ActionType,
    val openType: InformationOpenType,
    val isRead: Boolean,
) {
    enum class ActionType { Url, Info }

    companion object {
        /**
         * Any click action other than INFO becomes Url, and any target other than OUTSIDE opens in
         * the app, so INSIDE shows in the web view.
         */
        fun from(entry: InformationEntry) = InformationItem(
            informationId = entry.id,
            title = entry.title,
            url = entry.url,
            sso = entry.sso,
            actionType = if (entry.clickAction == ClickAction.INFO) ActionType.Info else ActionType.Url,
            openType = if (entry.target == Target.OUTSIDE) InformationOpenType.USE_BROWSER else InformationOpenType.USE_APP,
            isRead = entry.isRead,
        )
    }
}
