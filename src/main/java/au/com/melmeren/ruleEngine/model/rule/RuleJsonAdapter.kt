/*
 * Reads and writes Rule as a JSON object with name, actions and filter, passing each value to an
 * adapter obtained from the Moshi instance. fromJson collects the three fields and throws when
 * name or filter is missing or null. It uses a bit mask to note whether actions was supplied: with
 * actions it calls the constructor directly, and without it it calls the Kotlin defaults
 * constructor, so actions starts as an empty ArrayList. toJson writes all three names.
 */
package au.com.melmeren.ruleEngine.model.rule

import au.com.melmeren.ruleEngine.model.action.ManageableAction
import au.com.melmeren.ruleEngine.model.filter.Filter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "RedundantVisibilityModifier", "DEPRECATION", "RedundantSetter",
    "IntroduceWhenSubject", "ReplaceCallWithBinaryOperator")
public class RuleJsonAdapter(moshi: Moshi) : JsonAdapter<Rule>() {
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Rule").append(')')
  }
  /**
   * The indices 0, 1 and 2 that selectName returns map to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "actions", "filter")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val actionsAdapter: JsonAdapter<MutableList<ManageableAction>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ManageableAction::class.java), emptySet(), "actions")

  private val filterAdapter: JsonAdapter<Filter> = moshi.adapter(Filter::class.java, emptySet(),
      "filter")

  /**
   * Filled on the first read that lacks actions and reused for later reads.
   */
  @Volatile
  private var constructorRef: Constructor<Rule>? = null

  public override fun fromJson(reader: JsonReader): Rule {
    var result: Rule? = null
    reader.beginObject()
    var name: String? = null
    var actions: MutableList<ManageableAction>? = null
    var filter: Filter? = null
    // Only bit 1 is used, because actions is the sole parameter with a default; reading actions
    // clears it.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                    reader)
        }
        1 -> {
          actions = actionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actions", "actions",
                    reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          filter = filterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filter", "filter",
                    reader)
        }
      }
    }
    reader.endObject()
    // The value -1 with bit 1 cleared is 0xfffffffd, so this branch runs only when actions was
    // read.
    @Suppress("DEPRECATION")
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      result = Rule(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          actions = actions as MutableList<ManageableAction>,
          filter = filter ?: throw Util.missingProperty("filter", "filter", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          Rule::class.java.getDeclaredConstructor(String::class.java,
          MutableList::class.java, Filter::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // mask0 is still -1 here, so bit 1 is set and the defaults constructor replaces the null
      // actions with an empty ArrayList. Name and filter have no defaults and are checked before
      // the call.
      result = localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader), // $mask 0
          actions, // $mask 1
          filter ?: throw Util.missingProperty("filter", "filter", reader), // $mask 2
          mask0, 
          null
      )
    }
    return result
  }

  /**
   * Null values are rejected rather than written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: Rule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("actions")
    actionsAdapter.toJson(writer, value.actions)
    writer.name("filter")
    filterAdapter.toJson(writer, value.filter)
    writer.endObject()
  }
}
