/*
 * Holds the easyId string read from JSON by Gson, and carries it between Android components as a
 * Parcelable. It writes and reads that single nullable string.
 */
package jp.co.valvilio.api.raeserver.idinformation.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetEncryptedEasyIdResult(
    @SerializedName("easyId")
    var easyId: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // This is the only value written; createFromParcel reads it back with readString, so both
        // sides must change together if fields are added.
        out.writeString(easyId)
    }

    companion object {
        @JvmField @Suppress("unused")
        val CREATOR: Parcelable.Creator<GetEncryptedEasyIdResult> = object : Parcelable.Creator<GetEncryptedEasyIdResult> {
            override fun createFromParcel(source: Parcel): GetEncryptedEasyIdResult {
                return GetEncryptedEasyIdResult(
                    easyId = source.readString(),
                )
            }
            override fun newArray(size: Int): Array<GetEncryptedEasyIdResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
