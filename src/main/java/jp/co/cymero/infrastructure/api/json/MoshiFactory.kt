package jp.co.cymero.infrastructure.api.json

import com.squareup.moshi.Moshi
import jp.co.cymero.infrastructure.api.json.adapters.LocalDateAdapter
import jp.co.cymero.infrastructure.api.json.adapters.LocalDateTimeAdapter
import jp.co.cymero.infrastructure.api.json.adapters.URIAdapter

/**
 * The app's one Moshi instance: the checked-in generated adapters are found by name, and these
 * three read the date, timestamp and URI fields.
 */
object MoshiFactory {
    fun create(): Moshi = Moshi.Builder()
        .add(LocalDateAdapter())
        .add(LocalDateTimeAdapter())
        .add(URIAdapter())
        .build()
}
