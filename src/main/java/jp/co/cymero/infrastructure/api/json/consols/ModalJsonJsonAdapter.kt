/*
 * Converts between ModalJson and a JSON object with title, body and an optional url, as a Moshi
 * JsonAdapter. fromJson requires title and body as non-null strings and tracks with a bitmask
 * whether url appeared. Only when it did is the constructor called directly; otherwise the cached
 * reflective default-argument constructor gives url its default of null.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModalJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ModalJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "url")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Same String type as titleAdapter but held as nullable, so fromJson keeps a JSON null url
     * instead of rejecting it.
     */
    private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<ModalJson>? = null

    override fun fromJson(reader: JsonReader): ModalJson {
        reader.beginObject()
        var mask = -1
        var title: String? = null
        var body: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val result = titleAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    title = result
                }
                1 -> {
                    // body reuses titleAdapter, and a JSON null body fails the same way as a null
                    // title.
                    val result = titleAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                    body = result
                }
                2 -> {
                    url = urlAdapter.fromJson(reader)
                    // Clearing bit 2 (value 4) records url as present, even when its value is JSON
                    // null.
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with bit 2 cleared. Example: {"title":"a","body":"b"} leaves mask at -1, so the
        // reflective branch runs and url takes its default of null; adding "url":"x" gives -5 and
        // the direct call.
        if (mask == -5) {
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }
            if (body == null) {
                throw Util.missingProperty("body", "body", reader)
            }
            return ModalJson(
                title = title,
                body = body,
                url = url,
            )
        } else {
            // Looked up once with the three properties, the Int mask and DefaultConstructorMarker,
            // then cached in constructorRef for later calls.
            val localConstructor: Constructor<ModalJson> =
                this.constructorRef
                    ?: ModalJson::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            val result = localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                body ?: throw Util.missingProperty("body", "body", reader),
                url,
                mask,
                null,
            )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: ModalJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("body")
        titleAdapter.toJson(writer, value.body)
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModalJson)"
}
