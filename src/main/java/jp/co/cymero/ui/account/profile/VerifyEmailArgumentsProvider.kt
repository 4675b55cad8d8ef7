/*
 * Supplies the fragment's arguments Bundle to NavArgsLazy, throwing IllegalStateException when the
 * fragment has none.
 */
package jp.co.cymero.ui.account.profile

import android.os.Bundle
import androidx.fragment.app.Fragment

class VerifyEmailArgumentsProvider(
    private val fragment: Fragment
): () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
