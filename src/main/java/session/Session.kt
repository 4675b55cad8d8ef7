package session

/**
 * この端末でのアプリの利用セッション
 */
data class Session(val id: String)
