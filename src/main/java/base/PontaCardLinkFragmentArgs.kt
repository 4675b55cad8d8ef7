package base

import android.os.Bundle

import androidx.navigation.NavArgs

/** Arguments of the Ponta link: the request key the caller listens on for the result (none: no result). */
data class PontaCardLinkFragmentArgs(val resultKey: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PontaCardLinkFragmentArgs(bundle.getString("resultKey"))
    }
}
