/*
 * Translates between a JSON object with one qr_code string and QrCodeResponseJson. Reading scans
 * every member, keeps qr_code and skips the rest, then fails if qr_code never appeared or was
 * null. Writing produces an object with qr_code only.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QrCodeResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeResponseJson>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("qr_code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "qrCode")

    override fun fromJson(reader: JsonReader): QrCodeResponseJson {
        var qrCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The options table has one entry, so any name other than qr_code gives -1 and falls
            // to the skip branch.
            when (reader.selectName(options)) {
                0 -> qrCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("qrCode", "qr_code", reader)
                else -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"qr_code":"x","size":3} the size member is skipped and the result holds qrCode "x".
        return QrCodeResponseJson(
            qrCode = qrCode ?: throw Util.missingProperty("qrCode", "qr_code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: QrCodeResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("qr_code")
        stringAdapter.toJson(writer, value_.qrCode)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QrCodeResponseJson)"
}
