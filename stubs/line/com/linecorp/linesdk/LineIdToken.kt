/*
 * Stand-in for the LINE SDK (not served here; see auth/LineLoginApi.kt): the ID token a login
 * answers, as the text it came in.
 */
package com.linecorp.linesdk

class LineIdToken(val rawString: String)
