/*
 * Binds the food menu layout and holds a lifecycle owner and a FoodMenuViewModel. Each setter
 * stores its value and calls wire. wire observes the model's getMenuLiveData only once both values
 * are set, whatever the order. bind and inflate leave both null, so the refresh indicator keeps
 * its layout state until both setters have run.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.cymero.ui.foodmenu.FoodMenuViewModel;
import jp.co.cymero.ui.widgets.KfcAppBar;
import jp.dreambrain.adiorama.R;

/**
 * View binding of layout fragment_food_menu. With lifecycleOwner and viewModel set, the swipe
 * refresh indicator follows the view model's menuLiveData (loading), as the layout's expression would.
 */
public final class FragmentFoodMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KfcAppBar kfcAppBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView menuList;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private FoodMenuViewModel viewModel;

  private FragmentFoodMenuBinding(@NonNull LinearLayout rootView, @NonNull KfcAppBar kfcAppBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView menuList) {
    this.rootView = rootView;
    this.kfcAppBar = kfcAppBar;
    this.swipeRefresh = swipeRefresh;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    wire();
  }

  @Nullable
  public FoodMenuViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable FoodMenuViewModel viewModel) {
    this.viewModel = viewModel;
    wire();
  }

  private void wire() {
    // Returning early lets either setter run first without failing; the stored value waits for the
    // other one.
    if (lifecycleOwner == null || viewModel == null) {
      return;
    }
    // Only a value equal to Boolean.TRUE turns refreshing on. false, null or any other value turns
    // it off.
    viewModel.getMenuLiveData().observe(lifecycleOwner,
        loading -> swipeRefresh.setRefreshing(Boolean.TRUE.equals(loading)));
  }

  @NonNull
  public static FragmentFoodMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params but returns the
    // inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_food_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodMenuBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root, and an id absent from the layout leaves its field
    // null.
    return new FragmentFoodMenuBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.kfc_app_bar),
        ViewBindings.findChildViewById(rootView, R.id.swipe_refresh),
        ViewBindings.findChildViewById(rootView, R.id.menu_list));
  }
}
