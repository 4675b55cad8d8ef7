/*
 * Binds the sign-in web view layout and holds a lifecycle owner and a KfcWebViewViewModel. Each
 * setter stores its value and calls wire. Once both are present, wire observes the model's
 * progress, which sets the bar's level, and its loading flag, which sets the bar's visibility.
 * Until both setters have run, the progress bar keeps its layout state.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymero.ui.webview.KfcWebView;
import jp.co.cymero.ui.webview.KfcWebViewViewModel;
import jp.dreambrain.adiorama.R;

/**
 * View binding of layout fragment_kfc_auth_web_view (the sign-in web screens). Setting the
 * lifecycle owner and the web view model ({@code vm}) wires the model's progress and loading into
 * the progress bar.
 */
public final class FragmentKfcAuthWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final KfcWebView webView;

  /**
   * Both fields start null from bind and inflate; wire checks each before observing.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private KfcWebViewViewModel vm;

  private FragmentKfcAuthWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull KfcWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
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
  public KfcWebViewViewModel getVm() {
    return vm;
  }

  public void setVm(@Nullable KfcWebViewViewModel vm) {
    this.vm = vm;
    wire();
  }

  private void wire() {
    // Copied into locals so the null check and the observe calls use the same pair of values.
    LifecycleOwner owner = lifecycleOwner;
    KfcWebViewViewModel model = vm;
    // Returning early lets either setter be called first; nothing is observed until the second one
    // supplies the missing value.
    if (owner == null || model == null) {
      return;
    }
    // A null progress becomes 0. For example, 42 sets progress 42 out of the bar's max.
    model.getProgress().observe(owner, progress -> progressBar.setProgress(progress == null ? 0 : progress));
    // Only Boolean.TRUE shows the bar. false or null hide it with INVISIBLE, which, unlike GONE,
    // keeps the bar's space in the layout.
    model.getLoading().observe(owner, loading ->
        progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.INVISIBLE));
  }

  @NonNull
  public static FragmentKfcAuthWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKfcAuthWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false applies its layout params but returns the
    // inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kfc_auth_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKfcAuthWebViewBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root, and an id absent from the layout leaves its field
    // null.
    return new FragmentKfcAuthWebViewBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.progress_bar),
        ViewBindings.findChildViewById(rootView, R.id.toolbar),
        ViewBindings.findChildViewById(rootView, R.id.web_view));
  }
}
