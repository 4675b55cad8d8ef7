/*
 * Stand-in for the LINE SDK (not served here; see auth/LineLoginApi.kt): how a LINE login ended.
 */
package com.linecorp.linesdk

enum class LineApiResponseCode { SUCCESS, CANCEL }
