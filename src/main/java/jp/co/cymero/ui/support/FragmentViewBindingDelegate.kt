package jp.co.cymero.ui.support

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Fragment で ViewBinding を利用するための Delegate です。
 * @param T ViewBinding クラス
 * @param fragment このデリゲートを利用する Fragment
 * @param viewBinder ViewBinding#bind のテンプレート関数
 */
internal class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBinder: (View) -> T
) {

    /**
     * Null before the first access for each view and again after that view's lifecycle is
     * destroyed.
     */
    private var binding: T? = null

    /**
     * View の Lifecycle が DESTROYED になった時に [binding] を null 化します。これによりメモリリークを防ぎます。
     */
    private val viewLifecycleObserver = Observer<LifecycleOwner?> { owner ->
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {}

            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
    }

    init {
        /**
         * onCreate で viewLifecycleOwnerLiveData の監視を開始し、onDestroy で監視と自身の登録を解除します。
         */
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // observeForever keeps watching across every view the Fragment creates, so each
                // new view lifecycle gets its own observer that clears the binding.
                fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleObserver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleObserver)
                // Unregistering both observers here means the Fragment lifecycle and LiveData keep
                // no reference to this delegate once the Fragment is destroyed.
                fragment.lifecycle.removeObserver(this)
            }
        }

        /**
         * Fragment の LifecycleState が DESTROYED になった以降に [Lifecycle.addObserver] していないことを確認します。
         */
        if (fragment.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // If the delegate is created after the Fragment is destroyed, no observer is
            // registered, so the cached binding is never cleared.
            fragment.lifecycle.addObserver(lifecycleObserver)
        }
    }

    /**
     * @param thisRef このデリゲートを利用している Fragment 自身
     * @param property [thisRef] のプロパティ
     */
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // The binding is created lazily from the current view and reused until that view's
        // lifecycle is destroyed. One made after that (in onDestroyView, which runs after the
        // view lifecycle's ON_DESTROY) is not kept, so the next view gets its own.
        return binding ?: thisRef.view?.let {
            viewBinder(it).also {
                if (thisRef.viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    this.binding = it
                }
            }
        }
        ?: throw IllegalStateException("Can't access the Fragment[${thisRef.tag}]'s binding when getView() is null i.e., before onCreateView() or after onDestroyView()")
    }
}
