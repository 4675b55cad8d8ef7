/*
 * Binds the email verification layout's views by id and, once both a view model and a lifecycle
 * owner are set, fills newEmail from the model's address. setLifecycleOwner passes the stored
 * model back through setVm. Because of that, the two setters work in either order, and observation
 * starts on whichever call completes the pair.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import jp.co.cymero.ui.account.profile.EditEmailAddressViewModel;
import jp.dreambrain.adiorama.R;

/**
 * Binding of fragment_verify_email_address. Setting the view model ({@code vm}) shows the
 * address the code went to.
 */
public final class FragmentVerifyEmailAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView newEmail;

  @NonNull
  public final TextInputLayout inputAuthCodeLayout;

  @NonNull
  public final EditText inputAuthCodeEditText;

  @NonNull
  public final TextView inputAuthCodeErrorMessage;

  @NonNull
  public final Button buttonAuth;

  @NonNull
  public final Button buttonResend;

  /**
   * Needed by setVm, which cannot observe without an owner.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private EditEmailAddressViewModel vm;

  /**
   * Each view is looked up once by id, and each field keeps whatever findViewById returns.
   */
  private FragmentVerifyEmailAddressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.newEmail = rootView.findViewById(R.id.new_email);
    this.inputAuthCodeLayout = rootView.findViewById(R.id.input_auth_code_layout);
    this.inputAuthCodeEditText = rootView.findViewById(R.id.input_auth_code_edit_text);
    this.inputAuthCodeErrorMessage = rootView.findViewById(R.id.input_auth_code_error_message);
    this.buttonAuth = rootView.findViewById(R.id.button_auth);
    this.buttonResend = rootView.findViewById(R.id.button_resend);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyEmailAddressBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the root is not a LinearLayout.
    return new FragmentVerifyEmailAddressBinding((LinearLayout) rootView);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    // Re-running setVm with the stored model starts observation when the model arrived first. When
    // vm is null, setVm stores null again and returns.
    setVm(vm);
  }

  @Nullable
  public EditEmailAddressViewModel getVm() {
    return vm;
  }

  public void setVm(@Nullable EditEmailAddressViewModel vm) {
    this.vm = vm;
    // Returns early until both a model and an owner are present.
    if (vm == null || lifecycleOwner == null) return;
    // Each new address becomes the argument of the format_auth_code_sent string, read from the
    // root view's resources, so the text is rebuilt on every change.
    vm.getNewEmail().observe(lifecycleOwner, email ->
        newEmail.setText(rootView.getResources().getString(R.string.format_auth_code_sent, email)));
  }
}
