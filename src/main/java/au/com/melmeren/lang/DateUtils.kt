package au.com.melmeren.lang

import java.util.Date

/**
 * Negative, zero or positive as [a] is before, at or after [b].
 */
fun compareDates(a: Date, b: Date): Int = a.time.compareTo(b.time)
