package contentcards

import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber

/**
 * Braze's content card updates: keeps the cards on [brazeManager] and hands them to its listeners.
 */
class ContentCardsSubscriber(private val brazeManager: BrazeManager) : IEventSubscriber<ContentCardsUpdatedEvent> {
    override fun trigger(event: ContentCardsUpdatedEvent) {
        val cards = event.allCards
        brazeManager.pendingCards = cards
        brazeManager.listeners.forEach { it.onContentCardsUpdated(cards) }
    }
}
