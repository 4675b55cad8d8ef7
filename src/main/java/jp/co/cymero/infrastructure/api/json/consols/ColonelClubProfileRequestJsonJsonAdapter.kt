/*
 * Converts ColonelClubProfileRequestJson to and from a JSON object with six optional keys. Each
 * property has its own adapter, built once from the Moshi instance passed to the constructor.
 * fromJson reads keys in any order, storing each value and clearing one bit of mask0 for each key
 * seen. If all six keys appeared, it calls the public constructor. Otherwise it calls a
 * constructor found by reflection that takes the mask, so absent properties get the class
 * defaults. toJson writes all six keys in a fixed order and passes nulls on to each adapter.
 */
package jp.co.cymero.infrastructure.api.json.consols

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDate

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class ColonelClubProfileRequestJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ColonelClubProfileRequestJson>() {
  /**
   * The order here fixes both the indexes 0 to 5 and the mask bits 0x01 to 0x20 used in fromJson.
   * Reordering it without changing both sides breaks decoding.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("anniversaries", "birthday",
      "nickname", "sex", "prefecture", "shops")

  /**
   * Types.newParameterizedType builds the full List<AnniversaryJson> type, so the element type is
   * known at runtime despite erasure.
   */
  private val anniversariesAdapter: JsonAdapter<List<AnniversaryJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AnniversaryJson::class.java),
      emptySet(), "anniversaries")

  private val birthdayAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "birthday")

  private val nicknameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "nickname")

  private val sexAdapter: JsonAdapter<ColonelClubProfileRequestJson.Sex?> =
      moshi.adapter(ColonelClubProfileRequestJson.Sex::class.java, emptySet(), "sex")

  private val prefectureAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "prefecture")

  private val shopsAdapter: JsonAdapter<List<FavoriteShopJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteShopJson::class.java),
      emptySet(), "shops")

  /**
   * Cached after the first reflective lookup. It is volatile so other threads see it, and a race
   * between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ColonelClubProfileRequestJson>? = null

  public override fun fromJson(reader: JsonReader): ColonelClubProfileRequestJson {
    var anniversaries_: List<AnniversaryJson>? = null
    var birthday_: LocalDate? = null
    var nickname_: String? = null
    var sex_: ColonelClubProfileRequestJson.Sex? = null
    var prefecture_: Int? = null
    var shops_: List<FavoriteShopJson>? = null
    // Bit n stays set while the key with index n is absent. A key present with a JSON null still
    // clears its bit, so the null replaces the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          anniversaries_ = anniversariesAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          birthday_ = birthdayAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          nickname_ = nicknameAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          sex_ = sexAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          prefecture_ = prefectureAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          shops_ = shopsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning all six keys appeared. Example:
    // {"nickname":"a"} clears only 0x04, giving 0xfffffffb, so the reflective path is taken.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return ColonelClubProfileRequestJson(
        anniversaries = anniversaries_,
        birthday = birthday_,
        nickname = nickname_,
        sex = sex_,
        prefecture = prefecture_,
        shops = shops_
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("NAME_SHADOWING")
      val localConstructor: Constructor<ColonelClubProfileRequestJson> = this.constructorRef ?:
          ColonelClubProfileRequestJson::class.java.getDeclaredConstructor(List::class.java,
          LocalDate::class.java, String::class.java,
          ColonelClubProfileRequestJson.Sex::class.java, Int::class.javaObjectType,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // The argument order must match the parameter types looked up above: the six properties,
      // then the mask, then null for the marker.
      return localConstructor.newInstance(
          anniversaries_,
          birthday_,
          nickname_,
          sex_,
          prefecture_,
          shops_,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ColonelClubProfileRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key name is written even when its value is null; whether the null pairs reach the
    // output depends on the writer's null setting.
    writer.beginObject()
    writer.name("anniversaries")
    anniversariesAdapter.toJson(writer, value_.anniversaries)
    writer.name("birthday")
    birthdayAdapter.toJson(writer, value_.birthday)
    writer.name("nickname")
    nicknameAdapter.toJson(writer, value_.nickname)
    writer.name("sex")
    sexAdapter.toJson(writer, value_.sex)
    writer.name("prefecture")
    prefectureAdapter.toJson(writer, value_.prefecture)
    writer.name("shops")
    shopsAdapter.toJson(writer, value_.shops)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ColonelClubProfileRequestJson").append(')') 
  }
}
