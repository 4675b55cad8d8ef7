/*
 * Stand-in for the LINE SDK (not served here; see LineLoginApi.kt): how a login ended, with the
 * ID token of a successful one.
 */
package com.linecorp.linesdk.auth

import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineIdToken

class LineLoginResult(val responseCode: LineApiResponseCode, val lineIdToken: LineIdToken?)
