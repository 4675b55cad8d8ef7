package au.com.melmeren.point.net.engine

import android.content.Context

/**
 * The rules: where they are stored, and the error of the last download (null when it went
 * through).
 */
class RulesManager private constructor(private val context: Context) {
    @Volatile
    var error: String? = null

    fun rules(): RuleStore = RuleStore.getInstance(context)

    companion object {
        @Volatile
        private var instance: RulesManager? = null

        /** The one for the application of [context]. */
        fun getInstance(context: Context): RulesManager = synchronized(this) {
            val appContext = context.applicationContext
            instance?.takeIf { it.context === appContext } ?: RulesManager(appContext).also { instance = it }
        }
    }
}
