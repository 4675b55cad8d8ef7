package colonelclub

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Arguments of the club sign-in: [isLogin] (true: sign in, false: register) and the request key
 * under which the caller listens for the result. The nav graph gives both defaults.
 */
data class ColonelClubAuthFragmentArgs(
    val isLogin: Boolean,
    val resultFragmentRequestKey: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ColonelClubAuthFragmentArgs = ColonelClubAuthFragmentArgs(
            bundle.getBoolean("isLogin"),
            bundle.getString("resultFragmentRequestKey").orEmpty(),
        )
    }
}
