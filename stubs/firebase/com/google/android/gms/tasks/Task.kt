/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks), which the Firebase
 * stand-in (stubs/firebase/com/google/firebase/messaging) answers with: a result or a failure,
 * handed to each listener.
 */
package com.google.android.gms.tasks

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful: Boolean
        get() = exception == null

    val result: T
        @Suppress("UNCHECKED_CAST")
        get() = if (exception == null) value as T else throw RuntimeException(exception)

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    companion object {
        fun <T> forResult(value: T): Task<T> = Task(value, null)
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
