/*
 * The notification's kind: lifecycle, zone entry or zone exit.
 */
package au.com.melmeren.point.model

enum class NotificationType {
    LIFECYCLE,
    ENTRY,
    EXIT
}
