/*
 * Binds the food category layout, a LinearLayout root holding the app bar and a RecyclerView. The
 * inflate overloads inflate the layout, optionally add it to a parent, then call bind, which finds
 * both children by id and passes them to the private constructor. Nothing else is wired.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.cymero.ui.widgets.KfcAppBar;
import jp.dreambrain.adiorama.R;

/**
 * View binding of layout fragment_food_category.
 */
public final class FragmentFoodCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KfcAppBar kfcAppBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFoodCategoryBinding(@NonNull LinearLayout rootView, @NonNull KfcAppBar kfcAppBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.kfcAppBar = kfcAppBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params while returning the
    // inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_food_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodCategoryBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root, and an id absent from the layout leaves its field
    // null.
    return new FragmentFoodCategoryBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.kfc_app_bar),
        ViewBindings.findChildViewById(rootView, R.id.recycler_view));
  }
}
