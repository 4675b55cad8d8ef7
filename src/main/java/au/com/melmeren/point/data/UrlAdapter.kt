/*
 * Moshi adapter that turns JSON strings into URL objects and back, using URL's own text form.
 */
package au.com.melmeren.point.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.net.MalformedURLException
import java.net.URL

/**
 * Simple adapter for parsing an URL object.
 */
internal object UrlAdapter {
    @Throws(MalformedURLException::class)
    @FromJson fun fromJson(stringUrl: String): URL {
        // Malformed text throws MalformedURLException.
        return URL(stringUrl)
    }

    @ToJson fun toJson(url: URL): String {
        return url.toString()
    }
}
