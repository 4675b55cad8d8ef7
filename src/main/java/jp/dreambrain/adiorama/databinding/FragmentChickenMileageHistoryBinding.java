/*
 * Wraps an already inflated LinearLayout, finds its app bar, progress bar and list by id, and ties
 * the view model's mileage profile to the progress bar's visibility. Both setters end in setVm, so
 * the observer is registered only once a lifecycle owner and a view model have both been set, in
 * either order.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import jp.co.cymero.ui.chickenmiles.ChickenMileageViewModel;
import jp.co.cymero.ui.widgets.KfcAppBar;
import jp.dreambrain.adiorama.R;
import resource.Resource;

/** Binding of fragment_chicken_mileage_history; the view model's miles loading shows a progress bar. */
public final class FragmentChickenMileageHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KfcAppBar kfcAppBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private ChickenMileageViewModel vm;

  /**
   * findViewById returns null for an id absent from the layout, so each field depends on the
   * layout holding that id.
   */
  private FragmentChickenMileageHistoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.kfcAppBar = rootView.findViewById(R.id.kfc_app_bar);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChickenMileageHistoryBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new FragmentChickenMileageHistoryBinding((LinearLayout) rootView);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    // Running setVm again with the stored model lets an owner that arrives after the model still
    // start the observation.
    setVm(vm);
  }

  @Nullable
  public ChickenMileageViewModel getVm() {
    return vm;
  }

  public void setVm(@Nullable ChickenMileageViewModel vm) {
    this.vm = vm;
    // With either part missing, the model is only stored and nothing is observed until the other
    // setter runs.
    if (vm == null || lifecycleOwner == null) return;
    // A Resource.Loading value shows the bar; any other value hides it with GONE, which also frees
    // its space.
    vm.getMileageProfile().observe(lifecycleOwner, resource ->
        progressBar.setVisibility(resource instanceof Resource.Loading ? View.VISIBLE : View.GONE));
  }
}
