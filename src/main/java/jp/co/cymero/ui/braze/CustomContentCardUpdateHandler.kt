package jp.co.cymero.ui.braze

import android.os.Parcel
import android.os.Parcelable
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler

/**
 * Sets `Card#setDismissibleByUser` to false on all cards before
 * passing them to DefaultContentCardsUpdateHandler.
 */
class CustomContentCardUpdateHandler(private val delegate: DefaultContentCardsUpdateHandler) :
    IContentCardsUpdateHandler by delegate {

    /**
     * Cards are changed in place before delegating, so the default handler only ever receives
     * non-dismissible cards.
     */
    override fun handleCardUpdate(event: ContentCardsUpdatedEvent): List<Card> {
        // No card may be dismissed by the user
        event.allCards.forEach {
            it.isDismissibleByUser = false
        }
        return delegate.handleCardUpdate(event)
    }

    override fun describeContents() = delegate.describeContents()

    /**
     * Only the default handler's state is written here, and CREATOR wraps a new
     * DefaultContentCardsUpdateHandler in this handler again, so a restored copy still keeps
     * cards from being dismissed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = delegate.writeToParcel(dest, flags)

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CustomContentCardUpdateHandler> =
            object : Parcelable.Creator<CustomContentCardUpdateHandler> {
                override fun createFromParcel(source: Parcel): CustomContentCardUpdateHandler =
                    CustomContentCardUpdateHandler(DefaultContentCardsUpdateHandler())

                override fun newArray(size: Int): Array<CustomContentCardUpdateHandler?> =
                    arrayOfNulls(size)
            }
    }
}
