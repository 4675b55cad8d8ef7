/*
 * Binds the fragment_agree_terms_notification layout, a progress bar and a web view in a
 * LinearLayout, and ties the progress bar to the view model's loading value. Either setter may
 * come first: each stores its value and calls wire, which starts observing only once the owner and
 * the view model are both present.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymero.ui.home.HomeViewModel;
import jp.dreambrain.adiorama.R;

/**
 * View binding of layout fragment_agree_terms_notification (the terms screen). Setting the
 * lifecycle owner and the view model shows the progress bar while the agreement is being sent.
 */
public final class FragmentAgreeTermsNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private HomeViewModel viewModel;

  private FragmentAgreeTermsNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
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
  public HomeViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable HomeViewModel viewModel) {
    this.viewModel = viewModel;
    wire();
  }

  private void wire() {
    // Until both are set nothing is observed, so the progress bar keeps whatever visibility it
    // already has.
    if (lifecycleOwner == null || viewModel == null) {
      return;
    }
    // Each call that finds both set adds one more observer, which LiveData drops when the owner is
    // destroyed. True shows the bar, while false or null hides it with GONE, freeing its space.
    viewModel.isLoading().observe(lifecycleOwner, loading ->
        progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
  }

  @NonNull
  public static FragmentAgreeTermsNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens below when asked, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_agree_terms_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreeTermsNotificationBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; the progress bar and web view are found by id under it.
    return new FragmentAgreeTermsNotificationBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.progress_bar),
        ViewBindings.findChildViewById(rootView, R.id.web_view));
  }
}
