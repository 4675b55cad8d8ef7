/*
 * Binds the ranking layout by finding its toolbar and list before constructing. A binding
 * therefore exists only when both views were found, and otherwise bind throws. A lifecycle owner
 * is only stored and returned.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.dreambrain.adiorama.R;

/** Binding of fragment_ranking: the toolbar and the list. */
public final class FragmentRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  /**
   * Private, so instances come only from bind, which has already checked both views for null.
   */
  private FragmentRankingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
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
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    // findChildViewById searches the views below rootView, not rootView itself.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // When both views are missing, the message names only the toolbar id, because the ternary
    // tests toolbar first.
    if (toolbar == null || recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(toolbar == null ? R.id.toolbar : R.id.recycler_view));
    }
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new FragmentRankingBinding((LinearLayout) rootView, toolbar, recyclerView);
  }
}
