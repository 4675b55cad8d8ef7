/*
 * Stand-in for the LINE SDK (not served here; see auth/LineLoginApi.kt): a permission the login
 * asks for.
 */
package com.linecorp.linesdk

class Scope private constructor(val code: String) {
    companion object {
        @JvmField
        val PROFILE = Scope("profile")
    }
}
