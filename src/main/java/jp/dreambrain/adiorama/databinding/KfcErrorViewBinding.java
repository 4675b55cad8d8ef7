/*
 * Binds the error view's retry button and message text, either to an existing root or by inflating
 * the layout. The one-argument inflate passes no parent and no attachment. The three-argument form
 * inflates detached and adds the root to parent only when asked. The root is kept as a plain View,
 * so bind accepts a root of any view type.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.dreambrain.adiorama.R;

/**
 * View binding of layout kfc_error_view. The root is the KfcErrorView that merges the layout into itself.
 */
public final class KfcErrorViewBinding implements ViewBinding {
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final com.google.android.material.button.MaterialButton buttonRetry;

  @NonNull
  public final android.widget.TextView errorText;

  /**
   * Public, so a caller that already holds the three views can build the binding directly.
   */
  public KfcErrorViewBinding(@NonNull android.view.View rootView, @NonNull com.google.android.material.button.MaterialButton buttonRetry, @NonNull android.widget.TextView errorText) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static KfcErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KfcErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.kfc_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KfcErrorViewBinding bind(@NonNull View rootView) {
    // Both children are searched below rootView, not on rootView itself, and are passed on without
    // a null check.
    return new KfcErrorViewBinding(rootView,
        ViewBindings.findChildViewById(rootView, R.id.button_retry),
        ViewBindings.findChildViewById(rootView, R.id.error_text));
  }
}
