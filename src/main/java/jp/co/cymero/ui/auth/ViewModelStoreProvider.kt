/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner and returns its store; a non-owner
 * throws ClassCastException.
 */
package jp.co.cymero.ui.auth

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> Any
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
