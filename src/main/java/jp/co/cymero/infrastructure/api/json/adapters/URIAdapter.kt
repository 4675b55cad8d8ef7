/*
 * Moshi adapter between JSON strings and java.net.URI. Text that URI.create rejects decodes to
 * null rather than throwing.
 */
package jp.co.cymero.infrastructure.api.json.adapters

import java.net.URI

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class URIAdapter {
    @FromJson
    fun fromJson(uriString: String): URI? {
        return uriString.runCatching {
            URI.create(this)
        }.getOrNull()
    }

    @ToJson
    fun toJson(uri: URI) = uri.run {
        toString()
    }
}
