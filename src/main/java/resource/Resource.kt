package resource

/**
 * 読み込み中・成功・失敗のいずれかの状態と、その時点のデータを表します。
 */
sealed class Resource<out T> {
    abstract val data: T?

    data class Success<out T>(override val data: T) : Resource<T>()

    data class Loading<out T>(override val data: T? = null) : Resource<T>()

    data class Error<out T>(val error: Throwable, override val data: T? = null) : Resource<T>() {
        val throwable: Throwable
            get() = error
    }

    fun isSuccess(): Boolean = this is Success

    /**
     * The data of a success; null in every other state.
     */
    fun getOrNull(): T? = (this as? Success)?.data

    inline fun onSuccess(action: (T) -> Unit): Resource<T> {
        if (this is Success) action(data)
        return this
    }

    inline fun onFailure(action: (Throwable) -> Unit): Resource<T> {
        if (this is Error) action(error)
        return this
    }

    companion object {
        fun <T> loading(data: T? = null): Resource<T> = Loading(data)

        fun <T> success(data: T): Resource<T> = Success(data)

        fun <T> error(error: Throwable, data: T? = null): Resource<T> = Error(error, data)
    }
}

fun <T> Resource<T>.errorOrNull(): Throwable? = (this as? Resource.Error)?.error

/**
 * The data of a success, or [default] in every other state.
 */
fun <T> Resource<T>.getOrDefault(default: T): T = if (this is Resource.Success) data else default

/**
 * The data that the resource holds in any state, or [default] when it holds none or is null.
 */
fun <T> Resource<T>?.dataOrDefault(default: T?): T? = this?.data ?: default
