/*
 * Declares an enum whose only constant is DEFAULT.
 */
package au.com.melmeren.model

enum class UseCaseType {
    DEFAULT
}
