/*
 * Binds the login method selection layout: three buttons, for logging in, registering and skipping
 * login, plus a progress overlay, under a FrameLayout root. Both inflate overloads inflate
 * detached and then call bind, which fetches the four required children in turn and throws
 * NullPointerException with the resource name of the first id that is absent. The constructor only
 * stores the views; nothing is observed or wired here.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dreambrain.adiorama.R;

/** View binding of layout fragment_login_method_selection: the login method selection screen. */
public final class FragmentLoginMethodSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final Button buttonSkipLogin;

  /**
   * Typed as a plain View, so the layout may use any view class for the overlay; callers get only
   * View's methods without a cast.
   */
  @NonNull
  public final View progressOverlay;

  private FragmentLoginMethodSelectionBinding(@NonNull FrameLayout rootView, @NonNull Button buttonLogin, @NonNull Button buttonRegister, @NonNull Button buttonSkipLogin, @NonNull View progressOverlay) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonRegister = buttonRegister;
    this.buttonSkipLogin = buttonSkipLogin;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginMethodSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMethodSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; the root is added by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_method_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginMethodSelectionBinding bind(@NonNull View rootView) {
    // Checks run in the order button_login, button_register, button_skip_login, progress_overlay;
    // only the first missing id is reported.
    Button buttonLogin = ViewBindings.findChildViewById(rootView, R.id.button_login);
    if (buttonLogin == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button_login));
    }
    Button buttonRegister = ViewBindings.findChildViewById(rootView, R.id.button_register);
    if (buttonRegister == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button_register));
    }
    Button buttonSkipLogin = ViewBindings.findChildViewById(rootView, R.id.button_skip_login);
    if (buttonSkipLogin == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button_skip_login));
    }
    View progressOverlay = ViewBindings.findChildViewById(rootView, R.id.progress_overlay);
    if (progressOverlay == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress_overlay));
    }
    // The root must be a FrameLayout, matching getRoot's return type; the cast fails otherwise.
    return new FragmentLoginMethodSelectionBinding((FrameLayout) rootView, buttonLogin, buttonRegister, buttonSkipLogin, progressOverlay);
  }
}
