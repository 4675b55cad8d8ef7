/*
 * Models four coupon variants as a sealed hierarchy that share display, price, validity, category
 * and timing fields, and gives each variant its own hand-written Android Parcel serialization.
 * Each writeToParcel emits fields in a fixed order, and the matching CREATOR reads them back
 * positionally in that same order, so the two sides must be changed together. Optional local state
 * is preceded by a 0/1 presence flag, and the category list is preceded by its count. The
 * companion helpers compute seconds left from the local state's expiresAt and check the clock time
 * against the startTime/endTime window. hasTimeLeft and the variants' isUsable checks build on
 * these helpers.
 */
package jp.co.cymero.domain.coupon

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import coupon.StampKind
import kotlinx.parcelize.parcelableCreator
import stampkind.StampKinds

/**
 * Parcelable is declared here, but every concrete variant supplies its own writeToParcel and
 * CREATOR, and each variant's field layout differs.
 */
sealed class Coupon : Parcelable {

    abstract val id: String
    abstract val displayNumber: String
    abstract val title: String
    abstract val subtitle: String
    abstract val termsOfUse: String
    abstract val priceNormal: String
    abstract val priceDiscounted: String
    abstract val imagePath: String
    abstract val availableFrom: LocalDateTime
    abstract val availableTo: LocalDateTime
    abstract val tags: List<String>
    abstract val sortNumber: Int
    abstract val categories: List<CategoryAssociation>
    /**
     * Together with endTime, this is a clock-time string that isOutsideTimeRange parses with
     * LocalTime.parse; when either value is null, the coupon has no time window.
     */
    abstract val startTime: String?
    abstract val endTime: String?
    abstract val stampKind: Int
    /**
     * Each variant narrows this to its own LocalCouponState subtype. addedToCartAt drives
     * hasActiveState; for OneTimeUse and SbGift, expiresAt also feeds secondsRemaining.
     */
    abstract val localCouponState: LocalCouponState?

    fun hasTimeLeft(): Boolean {
        // A null result means no expiry is known, which counts as time left. For example, an
        // expiry 90 seconds away gives 90 (true), while an expiry of exactly now gives 0 (false).
        // Normal and ColonelClub always return true because secondsRemaining is null for them.
        val secondsRemaining = secondsRemaining(this)
        return secondsRemaining == null || secondsRemaining > 0
    }

    /**
     * The coupon counts as active once its local state records an addedToCartAt time. A null
     * state, or a state with no such time, is inactive.
     */
    fun hasActiveState(): Boolean = localCouponState?.addedToCartAt != null

    /**
     * Because Coupon is sealed, this when is exhaustive, so adding a variant forces a new code
     * here at compile time.
     */
    val kindCode: Int get() = when (this) {
        is SbGift -> 1
        is OneTimeUse -> 2
        is ColonelClub -> 3
        is Normal -> 4
    }

    /**
     * Unlike kindCode, this mapping is not one-to-one: Normal and OneTimeUse share the value 3.
     */
    val usageCode: Int get() = when (this) {
        is Normal, is OneTimeUse -> 3
        is ColonelClub -> 2
        is SbGift -> 1
    }

    data class Normal(
            override val id: String,
            override val displayNumber: String,
            override val title: String,
            override val subtitle: String,
            override val termsOfUse: String,
            override val priceNormal: String,
            override val priceDiscounted: String,
            override val imagePath: String,
            override val availableFrom: LocalDateTime,
            override val availableTo: LocalDateTime,
            override val tags: List<String>,
            override val sortNumber: Int,
            override val categories: List<CategoryAssociation>,
            override val startTime: String?,
            override val endTime: String?,
            override val stampKind: Int,
            override val localCouponState: LocalCouponState.Normal?
    ): Coupon() {

        // stampKind is printed through its kind description, not as a raw number
        override fun toString(): String =
                "Normal(id=$id, displayNumber=$displayNumber, title=$title, subtitle=$subtitle, " +
                        "termsOfUse=$termsOfUse, priceNormal=$priceNormal, priceDiscounted=$priceDiscounted, " +
                        "imagePath=$imagePath, availableFrom=$availableFrom, availableTo=$availableTo, tags=$tags, " +
                        "sortNumber=$sortNumber, categories=$categories, startTime=$startTime, endTime=$endTime, " +
                        "stampKind=${StampKinds.describe(stampKind)}, localCouponState=$localCouponState)"

        /**
         * Returns 0 because none of the written values are file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(displayNumber)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeString(termsOfUse)
            out.writeString(priceNormal)
            out.writeString(priceDiscounted)
            out.writeString(imagePath)
            // LocalDateTime is Serializable, so it travels through writeSerializable; the reader
            // casts the result back to LocalDateTime.
            out.writeSerializable(availableFrom)
            out.writeSerializable(availableTo)
            out.writeStringList(tags)
            out.writeInt(sortNumber)
            // The count is written first so the reader knows how many Parcelables to read before
            // moving on to startTime.
            out.writeInt(categories.size)
            // writeParcelable stores each item's class name before its content, so the reader can
            // pick the Special or Id CREATOR per element.
            categories.forEach { out.writeParcelable(it, flags) }
            out.writeString(startTime)
            out.writeString(endTime)
            out.writeString(StampKinds.nameOf(stampKind))
            // A 0/1 flag comes before the optional state; the reader checks this int to decide
            // whether to call the state's creator or use null.
            if (localCouponState == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                localCouponState.writeToParcel(out, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Normal> = object : Parcelable.Creator<Normal> {

                // Arguments are read positionally in exactly the write order above. Inserting or
                // reordering a write without the matching read here shifts every later value.
                override fun createFromParcel(source: Parcel): Normal = Normal(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readSerializable() as LocalDateTime,
                        source.readSerializable() as LocalDateTime,
                        source.createStringArrayList(),
                        source.readInt(),
                        List(source.readInt()) { source.readParcelable<CategoryAssociation>(Normal::class.java.classLoader) },
                        source.readString(),
                        source.readString(),
                        StampKinds.fromName(source.readString()),
                        if (source.readInt() == 0) null else parcelableCreator<LocalCouponState.Normal>().createFromParcel(source)
                )

                // Creates an array of the requested size with every slot null, as
                // Parcelable.Creator requires.
                override fun newArray(size: Int): Array<Normal?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * This constructor has no sortNumber, startTime, endTime or stampKind; those are fixed below.
     * Without a custom toString, the data-class toString lists only the constructor properties.
     */
    data class ColonelClub(
            override val id: String,
            override val displayNumber: String,
            override val title: String,
            override val subtitle: String,
            override val termsOfUse: String,
            override val priceNormal: String,
            override val priceDiscounted: String,
            override val imagePath: String,
            override val availableFrom: LocalDateTime,
            override val availableTo: LocalDateTime,
            override val tags: List<String>,
            override val categories: List<CategoryAssociation>,
            override val localCouponState: LocalCouponState.ColonelClub?
    ): Coupon() {

        /**
         * A fixed -1 is used for every ColonelClub coupon; it is neither passed in nor parcelled.
         */
        override val sortNumber: Int = -1

        /**
         * With both times null, isOutsideTimeRange always returns false for this variant.
         */
        override val startTime: String? = null

        override val endTime: String? = null

        /**
         * The kind is pinned to the COLONEL_CLUB code, so it is not written to the Parcel.
         */
        override val stampKind: Int = StampKind.COLONEL_CLUB.code

        override fun describeContents(): Int = 0

        /**
         * This layout is shorter than Normal's: tags go straight to the category count, and the
         * fields fixed in the class body are left out.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(displayNumber)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeString(termsOfUse)
            out.writeString(priceNormal)
            out.writeString(priceDiscounted)
            out.writeString(imagePath)
            out.writeSerializable(availableFrom)
            out.writeSerializable(availableTo)
            out.writeStringList(tags)
            out.writeInt(categories.size)
            categories.forEach { out.writeParcelable(it, flags) }
            if (localCouponState == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                localCouponState.writeToParcel(out, flags)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ColonelClub> = object : Parcelable.Creator<ColonelClub> {

                // Mirrors the shorter layout; the category count is read directly after the tags.
                override fun createFromParcel(source: Parcel): ColonelClub = ColonelClub(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readSerializable() as LocalDateTime,
                        source.readSerializable() as LocalDateTime,
                        source.createStringArrayList(),
                        List(source.readInt()) { source.readParcelable<CategoryAssociation>(ColonelClub::class.java.classLoader) },
                        if (source.readInt() == 0) null else parcelableCreator<LocalCouponState.ColonelClub>().createFromParcel(source)
                )

                override fun newArray(size: Int): Array<ColonelClub?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Extends the Normal layout with isUsed and count, which are written last.
     */
    data class OneTimeUse(
        override val id: String,
        override val displayNumber: String,
        override val title: String,
        override val subtitle: String,
        override val termsOfUse: String,
        override val priceNormal: String,
        override val priceDiscounted: String,
        override val imagePath: String,
        override val availableFrom: LocalDateTime,
        override val availableTo: LocalDateTime,
        override val tags: List<String>,
        override val sortNumber: Int,
        override val categories: List<CategoryAssociation>,
        override val startTime: String?,
        override val endTime: String?,
        override val stampKind: Int,
        override val localCouponState: LocalCouponState.OneTimeUse?,
        val isUsed: Boolean,
        val count: Int
    ): Coupon() {

        // stampKind is printed through its kind description, not as a raw number
        override fun toString(): String =
                "OneTimeUse(id=$id, displayNumber=$displayNumber, title=$title, subtitle=$subtitle, " +
                        "termsOfUse=$termsOfUse, priceNormal=$priceNormal, priceDiscounted=$priceDiscounted, " +
                        "imagePath=$imagePath, availableFrom=$availableFrom, availableTo=$availableTo, tags=$tags, " +
                        "sortNumber=$sortNumber, categories=$categories, startTime=$startTime, endTime=$endTime, " +
                        "stampKind=${StampKinds.describe(stampKind)}, localCouponState=$localCouponState, " +
                        "isUsed=$isUsed, count=$count)"

        /**
         * Usable when not used and either not in the cart, or in the cart with its time run out.
         * Example: isUsed false, in the cart, expiry 30 seconds ahead gives false; the same coupon
         * with the expiry 10 seconds past gives true. An active state with a null expiresAt counts
         * as having time left, so the result is false.
         */
        fun isUsable(): Boolean = !isUsed && (!hasActiveState() || hasActiveState() && !hasTimeLeft())

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(displayNumber)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeString(termsOfUse)
            out.writeString(priceNormal)
            out.writeString(priceDiscounted)
            out.writeString(imagePath)
            out.writeSerializable(availableFrom)
            out.writeSerializable(availableTo)
            out.writeStringList(tags)
            out.writeInt(sortNumber)
            out.writeInt(categories.size)
            categories.forEach { out.writeParcelable(it, flags) }
            out.writeString(startTime)
            out.writeString(endTime)
            out.writeString(StampKinds.nameOf(stampKind))
            if (localCouponState == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                localCouponState.writeToParcel(out, flags)
            }
            // The Boolean travels as the int 1 or 0; the reader treats any non-zero value as true.
            out.writeInt(if (isUsed) 1 else 0)
            out.writeInt(count)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OneTimeUse> = object : Parcelable.Creator<OneTimeUse> {

                // The last two reads restore isUsed and count, after the state's presence flag and
                // body.
                override fun createFromParcel(source: Parcel): OneTimeUse = OneTimeUse(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readSerializable() as LocalDateTime,
                        source.readSerializable() as LocalDateTime,
                        source.createStringArrayList(),
                        source.readInt(),
                        List(source.readInt()) { source.readParcelable<CategoryAssociation>(OneTimeUse::class.java.classLoader) },
                        source.readString(),
                        source.readString(),
                        StampKinds.fromName(source.readString()),
                        if (source.readInt() == 0) null else parcelableCreator<LocalCouponState.OneTimeUse>().createFromParcel(source),
                        source.readInt() != 0,
                        source.readInt()
                )

                override fun newArray(size: Int): Array<OneTimeUse?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcelable is restated here; it is already inherited through Coupon.
     */
    data class SbGift(
        override val id: String,
        override val displayNumber: String,
        override val title: String,
        override val subtitle: String,
        override val termsOfUse: String,
        override val priceNormal: String,
        override val priceDiscounted: String,
        override val imagePath: String,
        override val availableFrom: LocalDateTime,
        override val availableTo: LocalDateTime,
        override val tags: List<String>,
        override val sortNumber: Int,
        override val categories: List<CategoryAssociation>,
        override val startTime: String?,
        override val endTime: String?,
        override val stampKind: Int,
        override val localCouponState: LocalCouponState.SbGift?,
        val isUsed: Boolean,
        val count: Int)
        : Coupon(), Parcelable {

        // stampKind is printed through its kind description, not as a raw number
        override fun toString(): String =
                "SbGift(id=$id, displayNumber=$displayNumber, title=$title, subtitle=$subtitle, " +
                        "termsOfUse=$termsOfUse, priceNormal=$priceNormal, priceDiscounted=$priceDiscounted, " +
                        "imagePath=$imagePath, availableFrom=$availableFrom, availableTo=$availableTo, tags=$tags, " +
                        "sortNumber=$sortNumber, categories=$categories, startTime=$startTime, endTime=$endTime, " +
                        "stampKind=${StampKinds.describe(stampKind)}, localCouponState=$localCouponState, " +
                        "isUsed=$isUsed, count=$count)"

        /**
         * A gift exists only when local state is present and carries a non-null url.
         */
        fun hasGift(): Boolean = localCouponState?.url != null

        /**
         * Applies the same rule as OneTimeUse.isUsable, but first requires hasGift. With no local
         * state, hasGift is false, so the result is false even though the coupon is not in the
         * cart.
         */
        fun isUsable(): Boolean = hasGift() && !isUsed && (!hasActiveState() || hasActiveState() && !hasTimeLeft())

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(displayNumber)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeString(termsOfUse)
            out.writeString(priceNormal)
            out.writeString(priceDiscounted)
            out.writeString(imagePath)
            out.writeSerializable(availableFrom)
            out.writeSerializable(availableTo)
            out.writeStringList(tags)
            out.writeInt(sortNumber)
            out.writeInt(categories.size)
            categories.forEach { out.writeParcelable(it, flags) }
            out.writeString(startTime)
            out.writeString(endTime)
            out.writeString(StampKinds.nameOf(stampKind))
            if (localCouponState == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                localCouponState.writeToParcel(out, flags)
            }
            out.writeInt(if (isUsed) 1 else 0)
            out.writeInt(count)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SbGift> = object : Parcelable.Creator<SbGift> {

                // Reads in the same order as writeToParcel above; the state is built through the
                // parcelize-generated creator for LocalCouponState.SbGift.
                override fun createFromParcel(source: Parcel): SbGift = SbGift(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readSerializable() as LocalDateTime,
                        source.readSerializable() as LocalDateTime,
                        source.createStringArrayList(),
                        source.readInt(),
                        List(source.readInt()) { source.readParcelable<CategoryAssociation>(SbGift::class.java.classLoader) },
                        source.readString(),
                        source.readString(),
                        StampKinds.fromName(source.readString()),
                        if (source.readInt() == 0) null else parcelableCreator<LocalCouponState.SbGift>().createFromParcel(source),
                        source.readInt() != 0,
                        source.readInt()
                )

                override fun newArray(size: Int): Array<SbGift?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A category link is either the Special singleton or a string Id; both are parcelled one by
     * one inside a coupon's category list.
     */
    sealed class CategoryAssociation : Parcelable {

        /**
         * As an object, Special has one instance, so createFromParcel returns that instance
         * instead of building a new one.
         */
        object Special : CategoryAssociation() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The 1 is only a placeholder; it carries no data but keeps a value in the Parcel
                // that createFromParcel must consume.
                out.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Special> = object : Parcelable.Creator<Special> {

                override fun createFromParcel(source: Parcel): Special {
                    // The placeholder int is read and discarded so the Parcel position matches
                    // what writeToParcel wrote.
                    source.readInt()
                    return Special
                }

                override fun newArray(size: Int): Array<Special?> = arrayOfNulls(size)
            }
        }

        /**
         * A plain class rather than a data class, so equals, hashCode and toString are written by
         * hand below.
         */
        class Id(val id: String) : CategoryAssociation() {

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
            }

            /**
             * Equality depends only on id; an Id is never equal to Special.
             */
            override fun equals(other: Any?): Boolean = when {
                this === other -> true
                other is Id -> this.id == other.id
                else -> false
            }

            /**
             * Hashes the id alone, matching equals, so Ids with the same string are equal in sets
             * and as map keys.
             */
            override fun hashCode(): Int = this.id.hashCode()

            override fun toString(): String = "Id(id=$id)"

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Id> = object : Parcelable.Creator<Id> {

                    override fun createFromParcel(source: Parcel): Id = Id(source.readString())

                    override fun newArray(size: Int): Array<Id?> = arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        /**
         * The default time is now, and callers may pass another instant. The result is positive
         * before expiry and negative after it; for example, a time of 10:00:00 with expiry
         * 10:01:30 gives 90, and with expiry 09:59:00 gives -60.
         */
        fun secondsRemaining(coupon: Coupon, time: LocalDateTime = LocalDateTime.now()): Long? {
            // Only OneTimeUse and SbGift carry an expiry, and only when their local state and its
            // expiresAt are set; every other case yields null.
            val expiryTime = when (coupon) {
                is Normal, is ColonelClub -> null
                is OneTimeUse -> coupon.localCouponState?.expiresAt
                is SbGift -> coupon.localCouponState?.expiresAt
            }
            // let runs only on a non-null expiry, so a missing expiry stays null instead of
            // becoming a number.
            return expiryTime?.let { ChronoUnit.SECONDS.between(time, it) }
        }

        /**
         * Returns false when either bound is null, and true only when both parse and the given
         * time is not strictly between them.
         */
        fun isOutsideTimeRange(coupon: Coupon, time: LocalTime = LocalTime.now()): Boolean {
            val start = coupon.startTime
            val end = coupon.endTime
            // unparseable times count as inside the range
            return start != null && end != null && runCatching {
                // LocalTime.parse accepts ISO forms such as 11:00 or 11:00:30; any other text
                // throws, and runCatching turns that into the false default.
                val startAt = LocalTime.parse(start)
                val endAt = LocalTime.parse(end)
                // Both bounds are exclusive. With 11:00 to 14:00, 12:00 gives false, while 11:00,
                // 14:00 and 15:00 give true. When start is later than end, for example 22:00 to
                // 02:00, no time passes both checks, so every time gives true.
                !(time.isAfter(startAt) && time.isBefore(endAt))
            }.getOrDefault(false)
        }
    }
}
