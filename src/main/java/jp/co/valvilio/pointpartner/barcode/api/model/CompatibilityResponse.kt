/*
 * Holds a Gson-mapped compatibility result with separate landscape and portrait detail lists, and
 * reduces them to one status and one message. compatibilityStatus scans both lists, stores the
 * last numeric value from each in two private fields, and returns the smaller if it is 0, 1 or 2,
 * else -1. compatibilityMessage uses those stored values to choose an orientation's message, so it
 * depends on compatibilityStatus having been read first. Parcelling writes the strings and the
 * lists, with null markers, in a fixed order that CREATOR reads back.
 */
package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CompatibilityResponse(
    @SerializedName("result_status")
    var resultStatus: String?,
    @SerializedName("result_detail")
    var resultDetail: String?,
    @SerializedName("landscape")
    var landscape: List<DetailsResponse?>?,
    @SerializedName("portrait")
    var portrait: List<DetailsResponse?>?
) : Parcelable {
    /**
     * Written by compatibilityStatus and read by compatibilityMessage. Both start at 0 and keep
     * their value when a later scan finds no usable entry. Declared in the class body, they are
     * not parcelled and take no part in the data class's equals or copy.
     */
    private var mLandscapeStatus = 0
    private var mPortraitStatus = 0
    val compatibilityStatus: Int
        get() {
            val landscape = this.landscape
            val portrait = this.portrait
            // If either list is null, the result is -1 and the stored fields are left untouched.
            return if (landscape != null && portrait != null) {
                for (item in landscape) {
                    // Entries whose value is null or the literal "null" (in any case) are skipped,
                    // and the last usable one wins. toInt throws NumberFormatException on
                    // non-numeric text. For example, ["2", null, "1"] leaves 1.
                    if (item?.compatible != null && !item.compatible.equals(
                            "null",
                            ignoreCase = true
                        )
                    ) {
                        mLandscapeStatus = item.compatible!!.toInt()
                    }
                }
                for (item in portrait) {
                    if (item?.compatible != null && !item.compatible.equals(
                            "null",
                            ignoreCase = true
                        )
                    ) {
                        mPortraitStatus = item.compatible!!.toInt()
                    }
                }
                // Example: landscape 1 and portrait 2 give a minimum of 1, returned as 1. Portrait
                // 5 and landscape 4 give 4, which maps to -1.
                decideWinner(mPortraitStatus, mLandscapeStatus)
            } else {
                -1
            }
        }

    private fun decideWinner(portraitStatus: Int, landScapeStatus: Int): Int {
        // Keeps the smaller value; on a tie the landscape value is taken, which is the same
        // number.
        var min = portraitStatus
        if (min >= landScapeStatus) {
            min = landScapeStatus
        }
        return getStatus(min)
    }

    private fun getStatus(status: Int): Int {
        // Only 0, 1 and 2 pass through unchanged; anything else, negatives included, becomes -1.
        return if (status == 0 || status == 1 || status == 2) {
            status
        } else -1
    }

    val compatibilityMessage: String
        get() {
            var landscapeMessage = ""
            var portraitMessage = ""
            // Both lists must be non-null here, or !! throws. The skip rules match the status
            // scan: the last usable message is kept, and "" remains if there is none.
            for (item in landscape!!) {
                if (item?.message != null && !item.message.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    landscapeMessage = item.message!!
                }
            }
            for (item in portrait!!) {
                if (item?.message != null && !item.message.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    portraitMessage = item.message!!
                }
            }
            // The portrait message is returned when the clamped minimum equals the portrait
            // status. Portrait 1 vs landscape 2 gives portrait, portrait 2 vs landscape 1 gives
            // landscape, and a tie gives portrait. Before compatibilityStatus runs both fields are
            // 0, so portrait is chosen.
            return if (decideWinner(mPortraitStatus, mLandscapeStatus) == mPortraitStatus) {
                portraitMessage
            } else landscapeMessage
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(resultStatus)
        out.writeString(resultDetail)
        val landscape = this.landscape
        // Each list is written as a 0/1 null flag, then its size, then for each element a 0/1 flag
        // followed by the element's own data. For example, [A, null] becomes 1, 2, 1, A's data, 0.
        if (landscape == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(landscape.size)
            for (el in landscape) {
                if (el == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    el.writeToParcel(out, flags)
                }
            }
        }
        val portrait = this.portrait
        if (portrait == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(portrait.size)
            for (el in portrait) {
                if (el == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    el.writeToParcel(out, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompatibilityResponse> =
            object : Parcelable.Creator<CompatibilityResponse> {
                override fun createFromParcel(parcel: Parcel): CompatibilityResponse {
                    // Reads follow writeToParcel's order exactly: both strings, then landscape,
                    // then portrait. Any mismatch would shift every later read.
                    return CompatibilityResponse(
                        resultStatus = parcel.readString(),
                        resultDetail = parcel.readString(),
                        landscape = if (parcel.readInt() == 0) null else ArrayList<DetailsResponse?>().apply {
                            // index always equals the list's current size, so add(index, ...)
                            // appends in order.
                            repeat(parcel.readInt()) { index ->
                                add(
                                    index,
                                    if (parcel.readInt() == 0) null else DetailsResponse.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                        },
                        portrait = if (parcel.readInt() == 0) null else ArrayList<DetailsResponse?>().apply {
                            repeat(parcel.readInt()) { index ->
                                add(
                                    index,
                                    if (parcel.readInt() == 0) null else DetailsResponse.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                        }
                    )
                }

                override fun newArray(n: Int): Array<CompatibilityResponse?> {
                    return arrayOfNulls(n)
                }
            }
    }
}
