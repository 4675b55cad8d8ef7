/*
 * An unchecked exception type with no message and no state of its own.
 */
package au.com.melmeren.lang.exception

class NotImplementedException : RuntimeException()
