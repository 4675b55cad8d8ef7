/*
 * Binds the information list layout: a LinearLayout root with a RecyclerView, a SwipeRefreshLayout
 * and a toolbar. Only the three-argument inflate exists. It inflates the layout, optionally
 * attaches it to the parent, and hands the root to bind, which finds each child by id. No
 * listeners or state are set up here, so the screen drives refresh and list contents itself.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dreambrain.adiorama.R;

/**
 * View binding of layout fragment_information_list.
 */
public final class FragmentInformationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView informationList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private FragmentInformationListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView informationList, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.informationList = informationList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params, yet
    // the inflated view itself is what bind receives.
    View root = inflater.inflate(R.layout.fragment_information_list, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationListBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root. findChildViewById gives null for an id absent from
    // the layout, and that null lands in the field.
    return new FragmentInformationListBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.information_list),
        ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_layout),
        ViewBindings.findChildViewById(rootView, R.id.toolbar));
  }
}
