/*
 * Returns the fragment's arguments for NavArgsLazy and throws IllegalStateException if they are
 * null, before any argument is read.
 */
package jp.co.cymero.ui.auth

import android.os.Bundle
import androidx.fragment.app.Fragment

class ColonelClubArgumentsProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
