/*
 * Binds the address form's area field and prefecture text, looking both up by id on an existing
 * LinearLayout root. There is no inflate method, so the form must already be inflated before bind
 * is called.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.dreambrain.adiorama.R;

/** Binding of layout_profile_address_form: the area picked and its prefecture. */
public final class LayoutProfileAddressFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView editArea;

  @NonNull
  public final TextView editPrefecture;

  /**
   * Each view is looked up once, and each field keeps whatever findViewById returns.
   */
  private LayoutProfileAddressFormBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.editArea = rootView.findViewById(R.id.edit_area);
    this.editPrefecture = rootView.findViewById(R.id.edit_prefecture);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileAddressFormBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new LayoutProfileAddressFormBinding((LinearLayout) rootView);
  }
}
