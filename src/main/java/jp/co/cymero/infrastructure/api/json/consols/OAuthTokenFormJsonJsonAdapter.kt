/*
 * Maps the three-member JSON form with oauth_token, oauth_verifier and device_id to and from
 * OAuthTokenFormJson. Reading puts each member into a nullable local as it appears, in any order.
 * It then checks that all three are present and builds the value after the closing brace. Writing
 * emits the members in a fixed order. Both directions use one String adapter, obtained from the
 * Moshi instance at construction and reused on every call.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthTokenFormJsonJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthTokenFormJson>() {
    /**
     * Indices follow this order, so 0, 1 and 2 in the when below mean oauth_token, oauth_verifier
     * and device_id; reordering names here without the branches would swap fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("oauth_token", "oauth_verifier", "device_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "oauthToken")

    override fun fromJson(reader: JsonReader): OAuthTokenFormJson {
        var oauthToken: String? = null
        var oauthVerifier: String? = null
        var deviceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name yields -1 and is not consumed, hence skipName before skipValue; a
            // repeated member simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> oauthToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oauthToken", "oauth_token", reader)
                1 -> oauthVerifier = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oauthVerifier", "oauth_verifier", reader)
                2 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are checked in the order written, so {"oauth_token":"a"} fails here on
        // oauth_verifier with a JsonDataException.
        return OAuthTokenFormJson(
            oauthToken = oauthToken
                ?: throw Util.missingProperty("oauthToken", "oauth_token", reader),
            oauthVerifier = oauthVerifier
                ?: throw Util.missingProperty("oauthVerifier", "oauth_verifier", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OAuthTokenFormJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("oauth_token")
        stringAdapter.toJson(writer, value_.oauthToken)

        writer.name("oauth_verifier")
        stringAdapter.toJson(writer, value_.oauthVerifier)

        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OAuthTokenFormJson)"
}
