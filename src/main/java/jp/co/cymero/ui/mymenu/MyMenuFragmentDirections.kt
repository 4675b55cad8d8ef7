package jp.co.cymero.ui.mymenu

import android.os.Bundle

import androidx.navigation.NavDirections

import jp.dreambrain.adiorama.R

/** Where the my-menu screens lead. */
object MyMenuFragmentDirections {
    /**
     * The club sign-in (a global action): a login when [isLoginForMembersRestore] (taking over a
     * membership), else a registration; its result comes back under [resultFragmentRequestKey].
     */
    fun toAuthFragment(isLoginForMembersRestore: Boolean, resultFragmentRequestKey: String): NavDirections =
        object : NavDirections {
            override fun getActionId(): Int = R.id.to_auth_fragment

            override fun getArguments(): Bundle = Bundle().apply {
                putBoolean("isLogin", isLoginForMembersRestore)
                putString("resultFragmentRequestKey", resultFragmentRequestKey)
            }
        }
}
