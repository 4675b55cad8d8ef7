/*
 * Binds the coupon_cart_item layout: a LinearLayout root holding title, number and detail text
 * views, which bind finds by id; the inflate variants build the tree and then bind it.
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
 * View binding of layout coupon_cart_item.
 */
public final class CouponCartItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView number;

  @NonNull
  public final android.widget.TextView detail;

  private CouponCartItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView number, @NonNull android.widget.TextView detail) {
    this.rootView = rootView;
    this.title = title;
    this.number = number;
    this.detail = detail;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.coupon_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCartItemBinding bind(@NonNull View rootView) {
    // Title, number and detail are all TextViews passed in constructor order, so a swapped pair
    // would compile unnoticed; a root that is not a LinearLayout throws ClassCastException.
    return new CouponCartItemBinding((android.widget.LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.title),
        ViewBindings.findChildViewById(rootView, R.id.number),
        ViewBindings.findChildViewById(rootView, R.id.detail));
  }
}
