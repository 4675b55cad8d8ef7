package informationdata

import com.braze.models.cards.Card
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import jp.co.cymero.infrastructure.api.json.consols.InformationJson
import model.ClickAction
import model.Target

/**
 * お知らせ1件: the member API's notice, or a content card shown among the notices.
 */
data class InformationEntry(
    val id: String,
    val title: String,
    val url: String,
    val clickAction: ClickAction,
    val target: Target,
    val sso: Boolean,
    val isRead: Boolean = false,
) {
    companion object {
        fun from(json: InformationJson) = InformationEntry(
            id = json.id,
            title = json.title,
            url = json.url,
            clickAction = json.clickAction,
            target = json.target,
            sso = json.sso,
        )

        /** A card opens its url, in the app when the card asks for a web view; it is read once viewed. */
        fun from(card: Card) = InformationEntry(
            id = card.id,
            title = when (card) {
                is CaptionedImageCard -> card.title
                is ShortNewsCard -> card.title
                is TextAnnouncementCard -> card.title
                else -> null
            }.orEmpty(),
            url = card.url.orEmpty(),
            clickAction = ClickAction.URL,
            target = if (card.openUriInWebView) Target.INSIDE else Target.OUTSIDE,
            sso = false,
            isRead = card.viewed,
        )
    }
}
