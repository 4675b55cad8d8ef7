package au.com.melmeren.ruleEngine.model.filter

import android.content.Context

/**
 * A filter that decides on a criterion of type [T].
 */
interface Evaluable<T> {
    fun evaluateInternal(context: Context?, criterion: T): Boolean
}
