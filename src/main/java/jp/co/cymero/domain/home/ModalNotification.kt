/*
 * Holds the content of a modal notice so it can cross Android Parcel boundaries, such as Intent
 * extras or saved state. writeToParcel and CREATOR must stay in step, because both handle title,
 * message, url and positiveButtonText in that order.
 */
package jp.co.cymero.domain.home

import android.os.Parcel
import android.os.Parcelable

data class ModalNotification(
    val title: String,
    val message: String,
    val url: String?,
    val positiveButtonText: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModalNotification> = object : Parcelable.Creator<ModalNotification> {
            override fun createFromParcel(parcel: Parcel): ModalNotification {
                // Fields are read back in the order they were written. title and message are
                // required, so if either reads as null, the !! throws NullPointerException.
                return ModalNotification(
                    title = parcel.readString()!!,
                    message = parcel.readString()!!,
                    url = parcel.readString(),
                    positiveButtonText = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ModalNotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(message)
        out.writeString(url)
        out.writeString(positiveButtonText)
    }
}
