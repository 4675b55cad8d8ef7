/*
 * Parcelable wrapper carrying the notification list as a navigation argument.
 */
package jp.co.cymero.ui.home

import android.os.Parcelable
import jp.co.cymero.domain.home.ModalNotification
import kotlinx.parcelize.Parcelize

@Parcelize
data class PendingModalNotificationsArg(
    val items: List<ModalNotification>,
) : Parcelable
