/*
 * Holds the views of the card link form and, once a lifecycle owner and a view model have both
 * been set, in either order, binds the model's LiveData to them. Each setter stores its value and
 * calls wire, which does nothing until both are present. wire first hides the field errors, the
 * link error and the progress and disables the link button, so the views start in a known state
 * before the first values arrive. The card id and PIN error texts follow their invalid flags, the
 * link button follows form validity, and the link result drives the progress and error visibility.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBinding;
import jp.co.cymero.ui.account.kfccard.KfcCardLinkViewModel;
import jp.dreambrain.adiorama.R;
import resource.Resource;

/**
 * Binding of fragment_kfc_card_link. Setting the lifecycle owner and the view model shows the
 * field errors of a typed card id or PIN of the wrong length, enables the link button for a full
 * form, and shows the progress while linking and the error of a refused link.
 */
public final class FragmentKfcCardLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText editTextId;

  @NonNull
  public final TextView cardIdError;

  @NonNull
  public final EditText editTextPin;

  @NonNull
  public final TextView pinError;

  @NonNull
  public final TextView linkErrorText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button linkButton;

  @NonNull
  public final Button cancelButton;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private KfcCardLinkViewModel viewModel;

  /**
   * Looks up each child by id in the given root; bind is the only public way to create the
   * binding, so the root must be the inflated fragment_kfc_card_link layout.
   */
  private FragmentKfcCardLinkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.editTextId = rootView.findViewById(R.id.edit_text_id);
    this.cardIdError = rootView.findViewById(R.id.card_id_error);
    this.editTextPin = rootView.findViewById(R.id.edit_text_pin);
    this.pinError = rootView.findViewById(R.id.pin_error);
    this.linkErrorText = rootView.findViewById(R.id.link_error_text);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.linkButton = rootView.findViewById(R.id.link_button);
    this.cancelButton = rootView.findViewById(R.id.cancel_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKfcCardLinkBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new FragmentKfcCardLinkBinding((LinearLayout) rootView);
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
  public KfcCardLinkViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable KfcCardLinkViewModel viewModel) {
    this.viewModel = viewModel;
    wire();
  }

  private void wire() {
    LifecycleOwner owner = lifecycleOwner;
    KfcCardLinkViewModel model = viewModel;
    // Returns until both owner and model are set, so the setters can be called in either order and
    // the later call does the wiring.
    if (owner == null || model == null) return;
    showWhen(owner, model.isCardIdInvalid(), cardIdError);
    showWhen(owner, model.isPinInvalid(), pinError);
    // Starts disabled so the button cannot be pressed before isFormValid emits; a null value also
    // counts as invalid and keeps it disabled.
    linkButton.setEnabled(false);
    model.isFormValid().observe(owner, valid -> linkButton.setEnabled(Boolean.TRUE.equals(valid)));
    progressBar.setVisibility(View.GONE);
    linkErrorText.setVisibility(View.GONE);
    // Only Loading shows the progress and only Error shows the error text; any other result hides
    // both. For example, Loading followed by Error hides the bar and shows the text.
    model.getLinkResultLiveData().observe(owner, result -> {
      progressBar.setVisibility(result instanceof Resource.Loading ? View.VISIBLE : View.GONE);
      linkErrorText.setVisibility(result instanceof Resource.Error ? View.VISIBLE : View.GONE);
    });
  }

  /**
   * Hides the view first, then shows it only while the condition holds true; false and null both
   * hide it.
   */
  private static void showWhen(LifecycleOwner owner, LiveData<Boolean> condition, View view) {
    view.setVisibility(View.GONE);
    condition.observe(owner, shown -> view.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE));
  }
}
