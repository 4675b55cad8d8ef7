/*
 * Decodes and encodes the link status response object with Moshi, delegating the status value
 * itself to whatever adapter the Moshi instance supplies for LinkStatus. A one-bit mask records
 * whether the key appeared. If it did, the plain constructor is used; otherwise the Kotlin
 * defaults constructor is used, found once by reflection and cached. Unknown keys are skipped, and
 * toJson writes the single key.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import model.LinkStatus

class LinkStatusResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkStatusResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("link_status")

    private val nullableLinkStatusAdapter: JsonAdapter<LinkStatus?> =
        moshi.adapter(LinkStatus::class.java, emptySet(), "linkStatus")

    @Volatile
    private var constructorRef: Constructor<LinkStatusResponseJson>? = null

    override fun fromJson(reader: JsonReader): LinkStatusResponseJson {
        var linkStatus: LinkStatus? = null
        // Bit 0 stays set while link_status is absent, and the defaults constructor reads a set
        // bit as "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                     // link_status
                    linkStatus = nullableLinkStatusAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // goes through the plain constructor with null.
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Property present: use the primary constructor, otherwise the defaults constructor.
        if (mask0 == 0xffff_fffe.toInt()) {
            return LinkStatusResponseJson(linkStatus)
        } else {
            // This is reached only when the key was absent; the result equals the primary
            // constructor's with null, because the default is null.
            var localConstructor: Constructor<LinkStatusResponseJson>? = constructorRef
            if (localConstructor == null) {
                localConstructor = LinkStatusResponseJson::class.java.getDeclaredConstructor(
                    LinkStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(linkStatus, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LinkStatusResponseJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("link_status")
        nullableLinkStatusAdapter.toJson(writer, value.linkStatus)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LinkStatusResponseJson)"
    }
}
