/*
 * Binds the coupon_cart layout: bind finds the header, the label, count and toggle texts, the
 * toggle icon and the recycler view by id under a ConstraintLayout root and keeps them as final
 * fields. The inflate variants build the view tree first and then call bind.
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
 * View binding of layout coupon_cart.
 */
public final class CouponCartBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View header;

  @NonNull
  public final android.widget.TextView label;

  @NonNull
  public final android.widget.TextView count;

  @NonNull
  public final android.widget.TextView toggleLabel;

  @NonNull
  public final android.widget.ImageView toggleIcon;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private CouponCartBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View header, @NonNull android.widget.TextView label, @NonNull android.widget.TextView count, @NonNull android.widget.TextView toggleLabel, @NonNull android.widget.ImageView toggleIcon, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.label = label;
    this.count = count;
    this.toggleLabel = toggleLabel;
    this.toggleIcon = toggleIcon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container.
   */
  @NonNull
  public static CouponCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching happens below when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.coupon_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponCartBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's parameter order; label, count and toggle label are all
    // TextViews, so swapping two would compile and bind the wrong views. A root that is not a
    // ConstraintLayout throws ClassCastException.
    return new CouponCartBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.header),
        ViewBindings.findChildViewById(rootView, R.id.label),
        ViewBindings.findChildViewById(rootView, R.id.count),
        ViewBindings.findChildViewById(rootView, R.id.toggle_label),
        ViewBindings.findChildViewById(rootView, R.id.toggle_icon),
        ViewBindings.findChildViewById(rootView, R.id.recycler_view));
  }
}
