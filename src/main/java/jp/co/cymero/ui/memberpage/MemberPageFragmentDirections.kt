package jp.co.cymero.ui.memberpage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import jp.dreambrain.adiorama.R

class MemberPageFragmentDirections private constructor() {
    companion object {
        /** The offers sent to the member (a page of the order site, its URL in the action). */
        fun actionToNotificationOfferListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_notification_offer_list_fragment)
    }
}
