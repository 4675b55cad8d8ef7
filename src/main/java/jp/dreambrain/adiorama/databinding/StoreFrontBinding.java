/*
 * Holds a StoreFrontView root and its image view, both handed in by the caller. There is no bind
 * or inflate method, so the public constructor is the only way to build this binding.
 */
package jp.dreambrain.adiorama.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.cymero.ui.widgets.StoreFrontView;

/** View binding of layout view_store_front, inflated into a StoreFrontView. */
public final class StoreFrontBinding implements ViewBinding {

    @NonNull
    private final StoreFrontView rootView;

    @NonNull
    public final ImageView storefront;

    public StoreFrontBinding(@NonNull StoreFrontView rootView, @NonNull ImageView storefront) {
        this.rootView = rootView;
        this.storefront = storefront;
    }

    @Override
    @NonNull
    public StoreFrontView getRoot() {
        return rootView;
    }
}
