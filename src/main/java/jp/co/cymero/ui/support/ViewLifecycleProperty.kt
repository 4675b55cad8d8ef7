package jp.co.cymero.ui.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.reflect.KProperty

/**
 * ライフサイクルが Fragment#onDestroyView の時に [value] を null 化する委譲です。[value] が null の場合は [initializer] の結果を代入して返します。
 * Fragment#onViewCreated から Fragment#onDestroyView の任意のタイミングで利用できます。
 * @param T 委譲する型
 * @param fragment 委譲元となる [Fragment] 自身
 * @param initializer [value] の初期値を求める関数
 */
internal class ViewLifecycleProperty<T>(
    private val fragment: Fragment,
    private val initializer: (() -> T)? = null
) {

    /**
     * Null means unset, so a null passed to setValue reads back as unset.
     */
    private var value: T? = null

    // View の Lifecycle が DESTROYED になった時に value を null 化します。
    private val observer = Observer<LifecycleOwner?> { owner ->
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Clearing per view means the initializer runs again for the next view.
                value = null
            }
        })
    }

    init {
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // This must be observeForever so that every view lifecycle, not just the first,
                // clears the value.
                fragment.viewLifecycleOwnerLiveData.observeForever(observer)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
                fragment.lifecycle.removeObserver(this)
            }
        }

        /**
         * Fragment の LifecycleState が DESTROYED になった以降に [Lifecycle.addObserver] していないことを確認します。
         */
        if (fragment.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // A delegate created after destruction registers nothing and never clears its value.
            fragment.lifecycle.addObserver(lifecycleObserver)
        }
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Throws when the value is unset and there is no initializer, or when the initializer
        // returns null.
        return value ?: initializer?.invoke()?.also {
            value = it
        } ?: throw IllegalStateException("Fragment[${thisRef.tag}]'s property[${property.name}] is not initialized.")
    }

    operator fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
