/*
 * Holds the my menu toolbar, list and progress bar, and once a lifecycle owner and a
 * MyMenuViewModel are both set, observes the model's UI state. setLifecycleOwner calls
 * setViewModel again with the stored model, so the order of the two setters does not matter;
 * setViewModel returns while either is null. Only the state's loading flag is used here; filling
 * the list is left to the caller.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import jp.co.cymero.ui.mymenu.MyMenuViewModel;
import jp.dreambrain.adiorama.R;

/** Binding of fragment_my_menu. Setting the view model shows a progress while the menu loads. */
public final class FragmentMyMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private MyMenuViewModel viewModel;

  private FragmentMyMenuBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyMenuBinding bind(@NonNull View rootView) {
    return new FragmentMyMenuBinding((LinearLayout) rootView);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    setViewModel(viewModel);
  }

  @Nullable
  public MyMenuViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable MyMenuViewModel viewModel) {
    this.viewModel = viewModel;
    if (viewModel == null || lifecycleOwner == null) return;
    // Loading shows the bar, and any other state removes it with GONE so the list takes the freed
    // space; each emitted state must be non-null, since isLoading is called on it.
    viewModel.getUiState().observe(lifecycleOwner, state ->
        progressBar.setVisibility(state.isLoading() ? View.VISIBLE : View.GONE));
  }
}
