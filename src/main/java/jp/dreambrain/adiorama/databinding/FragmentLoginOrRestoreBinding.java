/*
 * Holds the toolbar and login button of the login-or-restore layout, found by id in the
 * constructor. bind is the only public way to create it and casts the root to LinearLayout, so the
 * layout root must be one; nothing is observed or wired here.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import jp.dreambrain.adiorama.R;

/** Binding of fragment_login_or_restore. */
public final class FragmentLoginOrRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button loginButton;

  private FragmentLoginOrRestoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.loginButton = rootView.findViewById(R.id.login_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginOrRestoreBinding bind(@NonNull View rootView) {
    return new FragmentLoginOrRestoreBinding((LinearLayout) rootView);
  }
}
