/*
 * Converts the JSON form of a user record to and from UserbaseJson using Moshi. fromJson matches
 * each key against a fixed option list by position and decodes the value with one of four shared
 * adapters. For each of the first twenty properties it also clears one bit in a presence mask. It
 * then calls the primary constructor when all twenty were present, or a cached reflective defaults
 * constructor otherwise. toJson writes every property under the same snake_case keys, so the
 * option list, the when branches, the mask bits and the constructor arguments must all keep the
 * same order.
 */
package jp.co.cymero.infrastructure.api.json.consols

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Built from a Moshi instance, and resolves the value adapters it needs once, when it is
 * constructed.
 */
internal class UserbaseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserbaseJson>() {

    /**
     * The index of each name here is what selectName returns and what fromJson's when switches on,
     * and index i below 20 also maps to mask bit i, so inserting or reordering a key shifts all
     * three at once.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "colonel_club_oauth_token",
        "colonel_club_oauth_token_secret",
        "colonel_club_prefecture",
        "colonel_club_user_id",
        "createdate",
        "device_id",
        "kfccard_no",
        "kfccard_pin",
        "last_access",
        "line_user_id",
        "member_status",
        "membership_id",
        "mileage_uuid",
        "old_user_name",
        "old_user_secret",
        "ponta_no",
        "push_token",
        "updatedate",
        "user_id",
        "has_agreed_terms",
        "colonel_club_link_modal_display_interval",
        "is_terms_agree_modal_hidden",
        "is_campaign_hidden",
    )
    /**
     * Shared by all nineteen string properties; the third argument names a property for Moshi's
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "colonelClubOauthToken"
    )
    /**
     * Boxed Boolean type, so has_agreed_terms may be null and stays null in the model.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "hasAgreedTerms"
    )
    /**
     * Primitive int type for the non-null Int property; a null result from it is turned into an
     * error in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "colonelClubLinkModalDisplayInterval"
    )
    /**
     * Primitive boolean adapter shared by is_terms_agree_modal_hidden and is_campaign_hidden.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "isTermsAgreeModalHidden"
    )

    // Cached defaults constructor, used when some optional properties are absent
    @Volatile
    private var constructorRef: Constructor<UserbaseJson>? = null

    /**
     * Reads one JSON object field by field. For example, if an object has every key except
     * device_id, bit 5 stays set, so the mask ends as 0xfff00020 and the defaults constructor
     * supplies deviceId. A missing or null value for any of the three primitive properties throws
     * instead.
     */
    override fun fromJson(reader: JsonReader): UserbaseJson {
        var colonelClubOauthToken: String? = null
        var colonelClubOauthTokenSecret: String? = null
        var colonelClubPrefecture: String? = null
        var colonelClubUserId: String? = null
        var createdate: String? = null
        var deviceId: String? = null
        var kfccardNo: String? = null
        var kfccardPin: String? = null
        var lastAccess: String? = null
        var lineUserId: String? = null
        var memberStatus: String? = null
        var membershipId: String? = null
        var mileageUuid: String? = null
        var oldUserName: String? = null
        var oldUserSecret: String? = null
        var pontaNo: String? = null
        var pushToken: String? = null
        var updatedate: String? = null
        var userId: String? = null
        var hasAgreedTerms: Boolean? = null
        var colonelClubLinkModalDisplayInterval: Int? = null
        var isTermsAgreeModalHidden: Boolean? = null
        var isCampaignHidden: Boolean? = null
        // Starts with every bit set, and each of the first twenty properties clears its own bit
        // when its key is seen. A bit is cleared even for an explicit JSON null, so a null that is
        // present stays null rather than being replaced by a default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A result of -1 means the name is not in options, so the name and its whole
                    // value are skipped and unknown keys do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Each branch overwrites its variable, so if a key repeats, the last value
                    // wins. For index 0, -1 and 0xfffffffe gives 0xfffffffe, which clears bit 0
                    // only.
                    colonelClubOauthToken = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    colonelClubOauthTokenSecret = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    colonelClubPrefecture = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    colonelClubUserId = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    createdate = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    kfccardNo = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    kfccardPin = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    lastAccess = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    lineUserId = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    memberStatus = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    membershipId = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    mileageUuid = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    oldUserName = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    oldUserSecret = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    pontaNo = stringAdapter.fromJson(reader)
                    mask = mask and 0xffff7fff.toInt()
                }
                16 -> {
                    pushToken = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    updatedate = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    hasAgreedTerms = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    // The three primitive properties clear no mask bit. An explicit null here
                    // throws unexpectedNull, naming both the Kotlin name and the JSON name.
                    val temp = intAdapter.fromJson(reader)
                    colonelClubLinkModalDisplayInterval = temp  ?: throw Util.unexpectedNull(
                        "colonelClubLinkModalDisplayInterval",
                        "colonel_club_link_modal_display_interval",
                        reader
                    )
                }
                21 -> {
                    val temp = booleanAdapter.fromJson(reader)
                    isTermsAgreeModalHidden = temp ?: throw Util.unexpectedNull(
                        "isTermsAgreeModalHidden", "is_terms_agree_modal_hidden", reader
                    )
                }
                22 -> {
                    val temp = booleanAdapter.fromJson(reader)
                    isCampaignHidden = temp ?: throw Util.unexpectedNull(
                        "isCampaignHidden", "is_campaign_hidden", reader
                    )
                }
            }
        }
        reader.endObject()
        // 0xfff00000 has bits 0 to 19 clear and the top twelve set, and bits 20 and up are never
        // cleared, so this equality holds only when all twenty mask-tracked keys appeared.
        return if (mask == 0xfff00000.toInt()) {
            // All tracked values are known, so the plain constructor is used without reflection;
            // an absent primitive property still throws missingProperty.
            UserbaseJson(
                colonelClubOauthToken = colonelClubOauthToken,
                colonelClubOauthTokenSecret = colonelClubOauthTokenSecret,
                colonelClubPrefecture = colonelClubPrefecture,
                colonelClubUserId = colonelClubUserId,
                createdate = createdate,
                deviceId = deviceId,
                kfccardNo = kfccardNo,
                kfccardPin = kfccardPin,
                lastAccess = lastAccess,
                lineUserId = lineUserId,
                memberStatus = memberStatus,
                membershipId = membershipId,
                mileageUuid = mileageUuid,
                oldUserName = oldUserName,
                oldUserSecret = oldUserSecret,
                pontaNo = pontaNo,
                pushToken = pushToken,
                updatedate = updatedate,
                userId = userId,
                hasAgreedTerms = hasAgreedTerms,
                colonelClubLinkModalDisplayInterval = colonelClubLinkModalDisplayInterval
                    ?: throw Util.missingProperty(
                        "colonelClubLinkModalDisplayInterval",
                        "colonel_club_link_modal_display_interval",
                        reader
                    ),
                isTermsAgreeModalHidden = isTermsAgreeModalHidden ?: throw Util.missingProperty(
                    "isTermsAgreeModalHidden", "is_terms_agree_modal_hidden", reader
                ),
                isCampaignHidden = isCampaignHidden ?: throw Util.missingProperty(
                    "isCampaignHidden", "is_campaign_hidden", reader
                )
            )
        } else {
            // Looks up the constructor that takes the 23 values plus an Int bit mask and a marker
            // parameter; in Kotlin's defaults constructor, a set bit makes that position use its
            // declared default. The lookup runs only while constructorRef is still empty.
            val localConstructor: Constructor<UserbaseJson> =
                this.constructorRef ?: UserbaseJson::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Stored in the volatile field so later calls skip reflection; if two threads
                    // miss at the same time, each stores an equivalent constructor.
                    this.constructorRef = it
                }
            // Arguments must follow the parameter types of the lookup above. mask selects which
            // positions take defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                colonelClubOauthToken,
                colonelClubOauthTokenSecret,
                colonelClubPrefecture,
                colonelClubUserId,
                createdate,
                deviceId,
                kfccardNo,
                kfccardPin,
                lastAccess,
                lineUserId,
                memberStatus,
                membershipId,
                mileageUuid,
                oldUserName,
                oldUserSecret,
                pontaNo,
                pushToken,
                updatedate,
                userId,
                hasAgreedTerms,
                colonelClubLinkModalDisplayInterval ?: throw Util.missingProperty(
                    "colonelClubLinkModalDisplayInterval",
                    "colonel_club_link_modal_display_interval",
                    reader
                ),
                isTermsAgreeModalHidden ?: throw Util.missingProperty(
                    "isTermsAgreeModalHidden", "is_terms_agree_modal_hidden", reader
                ),
                isCampaignHidden ?: throw Util.missingProperty(
                    "isCampaignHidden", "is_campaign_hidden", reader
                ),
                mask,
                null
            )
        }
    }

    /**
     * Writes every property in option order, under the keys that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: UserbaseJson?) {
        // Rejects null itself instead of writing a JSON null, so a nullable slot needs this
        // adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colonel_club_oauth_token")
        stringAdapter.toJson(writer, value_.colonelClubOauthToken)
        writer.name("colonel_club_oauth_token_secret")
        stringAdapter.toJson(writer, value_.colonelClubOauthTokenSecret)
        writer.name("colonel_club_prefecture")
        stringAdapter.toJson(writer, value_.colonelClubPrefecture)
        writer.name("colonel_club_user_id")
        stringAdapter.toJson(writer, value_.colonelClubUserId)
        writer.name("createdate")
        stringAdapter.toJson(writer, value_.createdate)
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("kfccard_no")
        stringAdapter.toJson(writer, value_.kfccardNo)
        writer.name("kfccard_pin")
        stringAdapter.toJson(writer, value_.kfccardPin)
        writer.name("last_access")
        stringAdapter.toJson(writer, value_.lastAccess)
        writer.name("line_user_id")
        stringAdapter.toJson(writer, value_.lineUserId)
        writer.name("member_status")
        stringAdapter.toJson(writer, value_.memberStatus)
        writer.name("membership_id")
        stringAdapter.toJson(writer, value_.membershipId)
        writer.name("mileage_uuid")
        stringAdapter.toJson(writer, value_.mileageUuid)
        writer.name("old_user_name")
        stringAdapter.toJson(writer, value_.oldUserName)
        writer.name("old_user_secret")
        stringAdapter.toJson(writer, value_.oldUserSecret)
        writer.name("ponta_no")
        stringAdapter.toJson(writer, value_.pontaNo)
        writer.name("push_token")
        stringAdapter.toJson(writer, value_.pushToken)
        writer.name("updatedate")
        stringAdapter.toJson(writer, value_.updatedate)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("has_agreed_terms")
        nullableBooleanAdapter.toJson(writer, value_.hasAgreedTerms)
        writer.name("colonel_club_link_modal_display_interval")
        intAdapter.toJson(writer, value_.colonelClubLinkModalDisplayInterval)
        writer.name("is_terms_agree_modal_hidden")
        booleanAdapter.toJson(writer, value_.isTermsAgreeModalHidden)
        writer.name("is_campaign_hidden")
        booleanAdapter.toJson(writer, value_.isCampaignHidden)
        writer.endObject()
    }

    /**
     * Label shown whenever the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UserbaseJson)"
    }
}
