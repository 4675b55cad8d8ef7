package messaging

/**
 * Log category of push messaging.
 */
data object MessagingLog
