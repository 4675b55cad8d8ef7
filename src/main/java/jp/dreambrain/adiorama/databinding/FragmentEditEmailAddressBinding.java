/*
 * Binds the email-change layout from a root the caller has already inflated: a toolbar, the
 * current address text, an input field with its error text, and a send button. There is no inflate
 * method and nothing is observed, so callers inflate the layout, pass its root to bind, and drive
 * every view themselves.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import jp.dreambrain.adiorama.R;

/** Binding of fragment_edit_email_address: the current address and the new one. */
public final class FragmentEditEmailAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView currentEmail;

  @NonNull
  public final EditText inputEmailEditText;

  @NonNull
  public final TextView inputEmailErrorMessage;

  @NonNull
  public final Button buttonSend;

  /**
   * Each view is found by id below rootView; an id absent from the layout leaves its field null.
   */
  private FragmentEditEmailAddressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.currentEmail = rootView.findViewById(R.id.current_email);
    this.inputEmailEditText = rootView.findViewById(R.id.input_email_edit_text);
    this.inputEmailErrorMessage = rootView.findViewById(R.id.input_email_error_message);
    this.buttonSend = rootView.findViewById(R.id.button_send);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEmailAddressBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a LinearLayout.
    return new FragmentEditEmailAddressBinding((LinearLayout) rootView);
  }
}
