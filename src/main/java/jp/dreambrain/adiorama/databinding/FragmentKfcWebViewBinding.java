/*
 * Holds the web view screen's toolbar, progress bar, navigation controls and web view, and once a
 * lifecycle owner and a web view model are both set, observes the model's LiveData to drive them.
 * Each setter stores its value and calls wire, which returns until both exist. The URL flows one
 * way from the model into the web view: each new URL becomes the toolbar title and is loaded
 * unless the web view already shows it. inflate always inflates detached and then binds the
 * children by id, with the navigation controls bound through their own binding class.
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
 * View binding of layout fragment_kfc_web_view. Setting the lifecycle owner and the web view
 * model wires the model into the views: the URL is loaded and shown as the title, progress and
 * loading drive the progress bar, canGoBack/canGoForward enable the bar's buttons.
 */
public final class FragmentKfcWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebviewNavigationBinding controls;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final KfcWebView webView;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private KfcWebViewViewModel webViewModel;

  private FragmentKfcWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull WebviewNavigationBinding controls, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull KfcWebView webView) {
    this.rootView = rootView;
    this.controls = controls;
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
  public KfcWebViewViewModel getWebViewModel() {
    return webViewModel;
  }

  public void setWebViewModel(@Nullable KfcWebViewViewModel webViewModel) {
    this.webViewModel = webViewModel;
    wire();
  }

  private void wire() {
    LifecycleOwner owner = lifecycleOwner;
    KfcWebViewViewModel model = webViewModel;
    if (owner == null || model == null) {
      return;
    }
    model.getUrl().observe(owner, url -> {
      toolbar.setTitle(url);
      // Comparing with the web view's current URL skips a reload when the model repeats the page
      // already shown. A null URL is still set as the title but loads nothing.
      if (url != null && !url.equals(webView.getUrl())) {
        webView.loadUrl(url);
      }
    });
    // A null progress counts as 0, because unboxing null into setProgress would throw.
    model.getProgress().observe(owner, progress -> progressBar.setProgress(progress == null ? 0 : progress));
    // INVISIBLE rather than GONE keeps the bar's space in the LinearLayout, so the layout does not
    // shift as loading starts and stops; null counts as not loading.
    model.getLoading().observe(owner, loading ->
        progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.INVISIBLE));
    // Back and forward stay disabled unless the model reports true; null disables them.
    model.getCanGoBack().observe(owner, canGoBack ->
        controls.backButton.setEnabled(Boolean.TRUE.equals(canGoBack)));
    model.getCanGoForward().observe(owner, canGoForward ->
        controls.forwardButton.setEnabled(Boolean.TRUE.equals(canGoForward)));
  }

  @NonNull
  public static FragmentKfcWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKfcWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params; the root is added
    // by hand afterwards, and when attachToParent is true parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_kfc_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKfcWebViewBinding bind(@NonNull View rootView) {
    // The controls child is wrapped in its own WebviewNavigationBinding, which supplies the back
    // and forward buttons that wire enables.
    return new FragmentKfcWebViewBinding((LinearLayout) rootView,
        WebviewNavigationBinding.bind(ViewBindings.findChildViewById(rootView, R.id.controls)),
        ViewBindings.findChildViewById(rootView, R.id.progress_bar),
        ViewBindings.findChildViewById(rootView, R.id.toolbar),
        ViewBindings.findChildViewById(rootView, R.id.web_view));
  }
}
