/*
 * Converts between JSON objects and TokenResponseJson using Moshi's streaming reader and writer.
 * fromJson matches each key by its index in a fixed name table and skips unknown keys. It decodes
 * every value with one shared String adapter into a local variable, then calls the constructor
 * once the object is closed. All eighteen properties are required non-null strings, so there is no
 * default mask or reflective constructor. A JSON null fails at its key, an absent key fails after
 * the object ends, and toJson writes the eighteen keys back in table order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/** GeneratedJsonAdapter for [TokenResponseJson] */
class TokenResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TokenResponseJson>() {
    /**
     * Order matters: selectName returns the position in this list, and the when branches in
     * fromJson are numbered 0 to 17 to match it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "access_token",
        "at_hash",
        "aud",
        "auth_time",
        "exp",
        "expires",
        "iat",
        "id_token",
        "iss",
        "jti",
        "login_token",
        "nonce",
        "rat",
        "refresh_token",
        "scope",
        "sid",
        "state",
        "sub",
    )

    /**
     * All eighteen properties are strings, so this single adapter decodes and encodes every one of
     * them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * Produces GeneratedJsonAdapter(TokenResponseJson); 44 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TokenResponseJson").append(')')
    }

    /**
     * Each local starts null, so after the loop a null means the key was never seen; a repeated
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): TokenResponseJson {
        var accessToken: String? = null
        var atHash: String? = null
        var aud: String? = null
        var authTime: String? = null
        var exp: String? = null
        var expires: String? = null
        var iat: String? = null
        var idToken: String? = null
        var iss: String? = null
        var jti: String? = null
        var loginToken: String? = null
        var nonce: String? = null
        var rat: String? = null
        var refreshToken: String? = null
        var scope: String? = null
        var sid: String? = null
        var state: String? = null
        var sub: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any name not in options; matching is exact, so a differently cased
            // key such as Access_Token is skipped as unknown.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull, naming both the property
                // and the JSON key, before any later key is read.
                0 -> {
                    accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                }
                1 -> {
                    atHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("atHash", "at_hash", reader)
                }
                2 -> {
                    aud = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aud", "aud", reader)
                }
                3 -> {
                    authTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authTime", "auth_time", reader)
                }
                4 -> {
                    // The String adapter also accepts JSON numbers, so a numeric exp such as 3600
                    // is stored as the string "3600".
                    exp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp", reader)
                }
                5 -> {
                    expires = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expires", "expires", reader)
                }
                6 -> {
                    iat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iat", "iat", reader)
                }
                7 -> {
                    idToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idToken", "id_token", reader)
                }
                8 -> {
                    iss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iss", "iss", reader)
                }
                9 -> {
                    jti = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jti", "jti", reader)
                }
                10 -> {
                    loginToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginToken", "login_token", reader)
                }
                11 -> {
                    nonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce", "nonce", reader)
                }
                12 -> {
                    rat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rat", "rat", reader)
                }
                13 -> {
                    refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }
                14 -> {
                    scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope", reader)
                }
                15 -> {
                    sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
                }
                16 -> {
                    state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                }
                17 -> {
                    sub = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sub", "sub", reader)
                }
            }
        }
        // endObject runs before the null checks below, so missingProperty is reported only after
        // the whole object has been consumed.
        reader.endObject()
        // Example: an object with every key except sid gets through the loop, then throws
        // missingProperty for sid here. The checks run in argument order, so when several keys are
        // absent, the first one in this list is reported.
        return TokenResponseJson(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            atHash = atHash ?: throw Util.missingProperty("atHash", "at_hash", reader),
            aud = aud ?: throw Util.missingProperty("aud", "aud", reader),
            authTime = authTime ?: throw Util.missingProperty("authTime", "auth_time", reader),
            exp = exp ?: throw Util.missingProperty("exp", "exp", reader),
            expires = expires ?: throw Util.missingProperty("expires", "expires", reader),
            iat = iat ?: throw Util.missingProperty("iat", "iat", reader),
            idToken = idToken ?: throw Util.missingProperty("idToken", "id_token", reader),
            iss = iss ?: throw Util.missingProperty("iss", "iss", reader),
            jti = jti ?: throw Util.missingProperty("jti", "jti", reader),
            loginToken = loginToken ?: throw Util.missingProperty("loginToken", "login_token", reader),
            nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader),
            rat = rat ?: throw Util.missingProperty("rat", "rat", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
            scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            sub = sub ?: throw Util.missingProperty("sub", "sub", reader),
        )
    }

    /**
     * Rejects a null value rather than writing JSON null; the message points callers to
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TokenResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all eighteen keys under their JSON names, in the same order as options, each
        // through the shared String adapter.
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("at_hash")
        stringAdapter.toJson(writer, value_.atHash)
        writer.name("aud")
        stringAdapter.toJson(writer, value_.aud)
        writer.name("auth_time")
        stringAdapter.toJson(writer, value_.authTime)
        writer.name("exp")
        stringAdapter.toJson(writer, value_.exp)
        writer.name("expires")
        stringAdapter.toJson(writer, value_.expires)
        writer.name("iat")
        stringAdapter.toJson(writer, value_.iat)
        writer.name("id_token")
        stringAdapter.toJson(writer, value_.idToken)
        writer.name("iss")
        stringAdapter.toJson(writer, value_.iss)
        writer.name("jti")
        stringAdapter.toJson(writer, value_.jti)
        writer.name("login_token")
        stringAdapter.toJson(writer, value_.loginToken)
        writer.name("nonce")
        stringAdapter.toJson(writer, value_.nonce)
        writer.name("rat")
        stringAdapter.toJson(writer, value_.rat)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("scope")
        stringAdapter.toJson(writer, value_.scope)
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("sub")
        stringAdapter.toJson(writer, value_.sub)
        // Every property is a non-null String, so every key appears in the output before the
        // object is closed.
        writer.endObject()
    }
}
