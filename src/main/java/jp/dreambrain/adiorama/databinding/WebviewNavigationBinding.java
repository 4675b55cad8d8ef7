/*
 * Binds the navigation bar's back, forward and reload buttons. It either inflates the layout or
 * binds an existing LinearLayout root. inflate always inflates detached and adds the root to
 * parent only when attachToParent is true, so the binding's root is always the bar itself.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dreambrain.adiorama.R;

/** View binding of layout webview_navigation: the in-app browser's back/forward/reload bar. */
public final class WebviewNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button forwardButton;

  @NonNull
  public final Button reloadButton;

  private WebviewNavigationBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull Button forwardButton, @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the bar root rather than parent. With
    // attachToParent true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.webview_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewNavigationBinding bind(@NonNull View rootView) {
    // The three buttons are searched below rootView and passed on without null checks. The cast
    // throws ClassCastException when the root is not a LinearLayout.
    return new WebviewNavigationBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.back_button),
        ViewBindings.findChildViewById(rootView, R.id.forward_button),
        ViewBindings.findChildViewById(rootView, R.id.reload_button));
  }
}
