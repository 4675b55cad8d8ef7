package au.com.melmeren.point.net.engine

import android.content.Context
import au.com.melmeren.application.model.point.RulesResponse
import au.com.melmeren.point.data.DataModule
import au.com.melmeren.ruleEngine.model.rule.RuleSet
import org.threeten.bp.Instant

/**
 * Keeps the last rules download (the RulesResponse JSON) and when it was saved, in the app's
 * preferences.
 */
class RuleStore private constructor(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val adapter = DataModule.moshi.adapter(RulesResponse::class.java)

    @Volatile
    private var cached: RulesResponse? = null

    /**
     * Parses [json] (a malformed download throws and leaves the stored rules as they were), then
     * stores it.
     */
    fun saveRules(json: String) {
        val response = adapter.fromJson(json) ?: throw IllegalArgumentException("No rules in the response")
        preferences.edit().putString(KEY_RULES, json).putLong(KEY_UPDATED, Instant.now().toEpochMilli()).apply()
        cached = response
    }

    /**
     * The stored rule set, or null before the first download.
     */
    fun getRuleSet(): RuleSet? {
        cached?.let { return it.rulesSet }
        val json = preferences.getString(KEY_RULES, null) ?: return null
        return adapter.fromJson(json)?.also { cached = it }?.rulesSet
    }

    fun getLastRuleUpdate(): Instant? =
        if (preferences.contains(KEY_UPDATED)) Instant.ofEpochMilli(preferences.getLong(KEY_UPDATED, 0)) else null

    companion object {
        private const val PREFERENCES = "rule_store"
        private const val KEY_RULES = "rules"
        private const val KEY_UPDATED = "lastRuleUpdate"

        @Volatile
        private var instance: RuleStore? = null

        fun getInstance(context: Context): RuleStore =
            instance ?: synchronized(this) {
                instance ?: RuleStore(context.applicationContext).also { instance = it }
            }
    }
}
