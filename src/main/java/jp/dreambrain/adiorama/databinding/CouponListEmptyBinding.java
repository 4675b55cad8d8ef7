/*
 * Binds the coupon_list_empty layout: a LinearLayout root and its single button, which bind finds
 * by id; inflate builds the tree first and then binds it.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.dreambrain.adiorama.R;

/**
 * View binding of layout coupon_list_empty.
 */
public final class CouponListEmptyBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.Button button;

  private CouponListEmptyBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container's layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens below when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.coupon_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponListEmptyBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new CouponListEmptyBinding((android.widget.LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.button));
  }
}
