/*
 * Binds the card details screen. Once a lifecycle owner and a KfcCardDetailsViewModel are both
 * set, wire attaches observers. Two Boolean LiveData values toggle the progress bar and the error
 * text through showWhen, and the card profile resource fills the balance and expiration texts.
 * Each setter calls wire, which returns early until both values exist, so the setters may run in
 * either order.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBinding;
import jp.co.cymero.ui.account.kfccard.KfcCardDetailsViewModel;
import jp.dreambrain.adiorama.R;
import repository.KfcCardProfile;

/**
 * Binding of fragment_kfc_card_details. Setting the lifecycle owner and the view model shows the
 * card's balance and expiry, the progress while it loads or unlinks, and the error of a failed load.
 */
public final class FragmentKfcCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView expirationText;

  @NonNull
  public final Button unlinkedButton;

  @NonNull
  public final Button button;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private KfcCardDetailsViewModel viewModel;

  /**
   * Each view is found by id below rootView; an id absent from the layout leaves its field null.
   */
  private FragmentKfcCardDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.errorText = rootView.findViewById(R.id.error_text);
    this.balanceText = rootView.findViewById(R.id.balance_text);
    this.expirationText = rootView.findViewById(R.id.expiration_text);
    this.unlinkedButton = rootView.findViewById(R.id.unlinked_button);
    this.button = rootView.findViewById(R.id.button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKfcCardDetailsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a LinearLayout.
    return new FragmentKfcCardDetailsBinding((LinearLayout) rootView);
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
  public KfcCardDetailsViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable KfcCardDetailsViewModel viewModel) {
    this.viewModel = viewModel;
    wire();
  }

  private void wire() {
    LifecycleOwner owner = lifecycleOwner;
    KfcCardDetailsViewModel model = viewModel;
    // Either value missing means no observers yet; the stored value waits for the other setter.
    if (owner == null || model == null) return;
    // The progress bar tracks getLoadingOrUnlinking, so it shows during a load as well as during
    // an unlink.
    showWhen(owner, model.getLoadingOrUnlinking(), progressBar);
    showWhen(owner, model.getShouldShowError(), errorText);
    model.getKfcCardProfile().observe(owner, resource -> {
      // The emitted resource is dereferenced directly, while its data may be null. A null profile
      // clears both texts by setting null.
      KfcCardProfile profile = resource.getData();
      Integer balance = profile == null ? null : profile.getBalanceYen();
      // For example, a balance of 1500 is passed as the argument to format_kfc_card_balance. A
      // missing profile or balance leaves the text null.
      balanceText.setText(balance == null ? null
          : rootView.getResources().getString(R.string.format_kfc_card_balance, balance));
      // The expiration date's toString result is the format argument. The text is null when the
      // profile or its date is null.
      expirationText.setText(profile == null || profile.getExpirationDate() == null ? null
          : rootView.getResources().getString(R.string.format_kfc_card_expiration, profile.getExpirationDate().toString()));
    });
  }

  /**
   * Shared by the progress bar and the error text, so both follow the same show and hide rule.
   */
  private static void showWhen(LifecycleOwner owner, LiveData<Boolean> condition, View view) {
    // Hiding first keeps the view GONE until the LiveData emits, whatever visibility the layout
    // declared.
    view.setVisibility(View.GONE);
    // Only Boolean.TRUE shows the view; false or null set it GONE.
    condition.observe(owner, shown -> view.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE));
  }
}
