package contentcards

import android.content.Context
import com.braze.models.cards.Card
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's one hub of content cards: whether it has subscribed to Braze's card updates, who
 * listens, and the last cards, which a listener that registers later is handed.
 */
@Singleton
class BrazeManager @Inject constructor(@ApplicationContext val context: Context) {
    var subscribed = false
    val listeners: MutableCollection<ContentCardsListener> = CopyOnWriteArrayList()
    @Volatile
    var pendingCards: List<Card> = emptyList()
}
