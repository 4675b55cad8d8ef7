/*
 * Wraps the launch screen layout, whose root LinearLayout is the only view it exposes. Both
 * inflate overloads end in bind, which only casts the root; the one-argument form inflates without
 * a parent.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.dreambrain.adiorama.R;

/** View binding of layout fragment_launcher: the launch screen. */
public final class FragmentLauncherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentLauncherBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; the root is added by hand when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLauncherBinding bind(@NonNull View rootView) {
    return new FragmentLauncherBinding((LinearLayout) rootView);
  }
}
