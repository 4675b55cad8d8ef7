package jp.co.cymero.data.api

/**
 * An answer of the member API that is not a success, with its HTTP status: 410 means the coupon
 * can no longer be used, 500 and 502 mean the service is down.
 */
class KfcCertificationException(val statusCode: Int, message: String? = null) : Exception("HTTP $statusCode: $message")
