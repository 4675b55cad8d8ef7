/*
 * A compatibility status and message pair, read from JSON by its serialized names and carried
 * between components as a Parcelable of two strings.
 */
package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One orientation's verdict in a compatibility check: a status ("0" to "2") and its message.
 */
data class DetailsResponse(
    @SerializedName("compatible")
    var compatible: String?,
    @SerializedName("message")
    var message: String?,
) : Parcelable {
    /**
     * It holds no file descriptors, so 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, compatible first and then
     * message; either may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(compatible)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailsResponse> = object : Parcelable.Creator<DetailsResponse> {
            override fun createFromParcel(parcel: Parcel): DetailsResponse {
                return DetailsResponse(compatible = parcel.readString(), message = parcel.readString())
            }

            override fun newArray(size: Int): Array<DetailsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
