package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The elements of the list that [listSelector] takes from each value which pass [predicate].
 */
fun <T, E> LiveData<T>.filter(listSelector: (T) -> List<E>, predicate: (E) -> Boolean): LiveData<List<E>> =
    map { value -> listSelector(value).filter(predicate) }
