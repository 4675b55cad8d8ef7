/*
 * Binds the name form's two edit fields, looking both up by id on an existing LinearLayout root.
 * There is no inflate method, so the form must already be inflated before bind is called.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.dreambrain.adiorama.R;

/** Binding of layout_profile_name_form: the nickname and an anniversary's name. */
public final class LayoutProfileNameFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editName;

  @NonNull
  public final EditText editAnniversaryName;

  /**
   * Each view is looked up once, and each field keeps whatever findViewById returns.
   */
  private LayoutProfileNameFormBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.editName = rootView.findViewById(R.id.edit_name);
    this.editAnniversaryName = rootView.findViewById(R.id.edit_anniversary_name);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileNameFormBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new LayoutProfileNameFormBinding((LinearLayout) rootView);
  }
}
