/*
 * Binds the coupon main screen: app bar, tabs with a pager, an included empty layout, an
 * unavailable text, progress bar, error view, click overlay and video view. Two stored values,
 * showEmpty and couponsStatus, feed the private wire method. wire recomputes both visibilities
 * from scratch on every setter call, so the setters can run in any order and any number of times.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.cymero.ui.widgets.KfcAppBar;
import jp.co.cymero.ui.widgets.KfcErrorView;
import jp.co.cymero.ui.widgets.OneShotVideo;
import jp.dreambrain.adiorama.R;
import viewmode.ViewMode;

/**
 * View binding of layout fragment_coupon_main. Setting showEmpty and couponsStatus shows the empty view or the coupons-unavailable text, as the layout's expressions would.
 */
public final class FragmentCouponMainBinding implements ViewBinding {
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final KfcAppBar kfcAppBar;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * This is a nested binding rather than a view. Its root is the view whose visibility wire
   * toggles.
   */
  @NonNull
  public final CouponListEmptyBinding layoutEmpty;

  @NonNull
  public final android.widget.TextView unavailableText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final KfcErrorView errorView;

  @NonNull
  public final android.view.View clickOverlay;

  @NonNull
  public final OneShotVideo videoView;

  private FragmentCouponMainBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull KfcAppBar kfcAppBar, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull CouponListEmptyBinding layoutEmpty, @NonNull android.widget.TextView unavailableText, @NonNull android.widget.ProgressBar progressBar, @NonNull KfcErrorView errorView, @NonNull android.view.View clickOverlay, @NonNull OneShotVideo videoView) {
    this.rootView = rootView;
    this.kfcAppBar = kfcAppBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.layoutEmpty = layoutEmpty;
    this.unavailableText = unavailableText;
    this.progressBar = progressBar;
    this.errorView = errorView;
    this.clickOverlay = clickOverlay;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * It starts false, but wire runs only from the setters, so the layout's own visibilities hold
   * until one of them is called.
   */
  private boolean showEmpty;

  /**
   * Only the ViewMode.Hidden subtype changes what wire shows; null and every other ViewMode count
   * as not hidden.
   */
  @Nullable
  private ViewMode couponsStatus;

  public boolean getShowEmpty() {
    return showEmpty;
  }

  /** Shows the empty view, unless the coupons are hidden by the view mode. */
  public void setShowEmpty(boolean showEmpty) {
    this.showEmpty = showEmpty;
    wire();
  }

  @Nullable
  public ViewMode getCouponsStatus() {
    return couponsStatus;
  }

  /** In the Hidden view mode the coupons are unavailable: that text shows instead of the empty view. */
  public void setCouponsStatus(@Nullable ViewMode couponsStatus) {
    this.couponsStatus = couponsStatus;
    wire();
  }

  private void wire() {
    // Example: showEmpty true with Hidden gives empty GONE and unavailable VISIBLE; showEmpty true
    // with null gives empty VISIBLE and unavailable GONE; showEmpty false and not hidden gives
    // both GONE.
    boolean hidden = couponsStatus instanceof ViewMode.Hidden;
    layoutEmpty.getRoot().setVisibility(showEmpty && !hidden ? View.VISIBLE : View.GONE);
    unavailableText.setVisibility(hidden ? View.VISIBLE : View.GONE);
  }

  @NonNull
  public static FragmentCouponMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params but returns the
    // inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_coupon_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponMainBinding bind(@NonNull View rootView) {
    // The included layout's root, found by R.id.layout_empty, is handed to
    // CouponListEmptyBinding.bind. The cast requires a CoordinatorLayout root.
    return new FragmentCouponMainBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.kfc_app_bar),
        ViewBindings.findChildViewById(rootView, R.id.tab_layout),
        ViewBindings.findChildViewById(rootView, R.id.view_pager),
        CouponListEmptyBinding.bind(ViewBindings.findChildViewById(rootView, R.id.layout_empty)),
        ViewBindings.findChildViewById(rootView, R.id.unavailable_text),
        ViewBindings.findChildViewById(rootView, R.id.progress_bar),
        ViewBindings.findChildViewById(rootView, R.id.error_view),
        ViewBindings.findChildViewById(rootView, R.id.click_overlay),
        ViewBindings.findChildViewById(rootView, R.id.one_shot_video));
  }
}
