/*
 * Binds the default_coupon_item layout: under a LinearLayout root, bind finds four text views
 * (title, subtitle, price, number) and the add button by id and keeps them as final fields. The
 * inflate variants build the tree and then bind it.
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
 * View binding of layout default_coupon_item.
 */
public final class DefaultCouponItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView price;

  @NonNull
  public final android.widget.TextView number;

  @NonNull
  public final android.widget.Button addButton;

  private DefaultCouponItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle, @NonNull android.widget.TextView price, @NonNull android.widget.TextView number, @NonNull android.widget.Button addButton) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.price = price;
    this.number = number;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultCouponItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultCouponItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens below when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.default_coupon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultCouponItemBinding bind(@NonNull View rootView) {
    // The four TextViews go in constructor order; swapping two would still compile but put, for
    // example, the price view into subtitle. The root must be a LinearLayout, or the cast throws.
    return new DefaultCouponItemBinding((android.widget.LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.title),
        ViewBindings.findChildViewById(rootView, R.id.subtitle),
        ViewBindings.findChildViewById(rootView, R.id.price),
        ViewBindings.findChildViewById(rootView, R.id.number),
        ViewBindings.findChildViewById(rootView, R.id.add_button));
  }
}
