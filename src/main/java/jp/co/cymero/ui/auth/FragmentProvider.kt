/*
 * Returns the fragment it was built with on every call.
 */
package jp.co.cymero.ui.auth

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
