package profile

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Arguments of the e-mail verification: the verifier of the change ([newEmailToken]) and the
 * request key under which the caller listens for the result.
 */
data class VerifyEmailAddressArgs(
    val newEmailToken: String,
    val resultKey: String,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("newEmailToken", newEmailToken)
        putString("resultKey", resultKey)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyEmailAddressArgs = VerifyEmailAddressArgs(
            requireNotNull(bundle.getString("newEmailToken")) { "newEmailToken is missing" },
            requireNotNull(bundle.getString("resultKey")) { "resultKey is missing" },
        )
    }
}
