/*
 * Declares an enum whose only constant is High.
 */
package au.com.melmeren.application.model.geo

enum class Accuracy {
    High
}
