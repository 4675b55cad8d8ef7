package re

import android.os.Bundle

import androidx.navigation.NavArgs

/** Arguments of the Ponta card's details: the request key the caller listens on for the result (none: no result). */
data class PontaCardDetailsArgs(val resultKey: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PontaCardDetailsArgs(bundle.getString("resultKey"))
    }
}
