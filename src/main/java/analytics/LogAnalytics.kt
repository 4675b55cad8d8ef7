package analytics

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Writes every tracked screen and event to the app's log. It stands in for an analytics service,
 * which the code does not name.
 */
@Singleton
class LogAnalytics @Inject constructor() : Analytics {
    override fun track(event: Any) {
        Timber.tag("Analytics").i("%s", event)
    }
}
