/*
 * Binds the card details layout to its views by id and, once both a lifecycle owner and a view
 * model are set, connects the views to the model's live data. Both setters store their argument
 * and call wire(), so they may be called in either order. wire() does nothing until both are
 * non-null. From then on, the card number text follows getCardNumberText(), and the progress bar
 * and unlink button follow getHasResult().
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
import androidx.viewbinding.ViewBinding;
import jp.co.cymero.ui.account.ponta.PontaCardDetailsViewModel;
import jp.dreambrain.adiorama.R;

/**
 * Binding of fragment_ponta_card_details. Setting the lifecycle owner and the view model shows the
 * card number, and the progress until a result is there (the unlink button waits for it).
 */
public final class FragmentPontaCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final Button unlinkButton;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private PontaCardDetailsViewModel viewModel;

  /**
   * Each view is looked up once by id, and each field keeps whatever findViewById returns for that
   * id.
   */
  private FragmentPontaCardDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.cardNumber = rootView.findViewById(R.id.card_number);
    this.unlinkButton = rootView.findViewById(R.id.unlink_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPontaCardDetailsBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the layout's root is not a LinearLayout.
    return new FragmentPontaCardDetailsBinding((LinearLayout) rootView);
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
  public PontaCardDetailsViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable PontaCardDetailsViewModel viewModel) {
    this.viewModel = viewModel;
    wire();
  }

  /**
   * The fields are read once into locals, and nothing happens until both are set. Observers tied
   * to the owner stop getting updates once its lifecycle is destroyed.
   */
  private void wire() {
    LifecycleOwner owner = lifecycleOwner;
    PontaCardDetailsViewModel model = viewModel;
    if (owner == null || model == null) return;
    model.getCardNumberText().observe(owner, cardNumber::setText);
    // The button starts disabled, so it cannot be pressed before the first hasResult value reaches
    // the observer.
    unlinkButton.setEnabled(false);
    model.getHasResult().observe(owner, ready -> {
      // Boolean.TRUE.equals treats null like false. For example, true hides the bar (GONE) and
      // enables unlink, while false or null shows the bar and disables unlink.
      boolean shown = Boolean.TRUE.equals(ready);
      progressBar.setVisibility(shown ? View.GONE : View.VISIBLE);
      unlinkButton.setEnabled(shown);
    });
  }
}
