package contentcards

import com.braze.models.cards.Card

/**
 * Told each new set of content cards.
 */
interface ContentCardsListener {
    fun onContentCardsUpdated(cards: List<Card>)
}
