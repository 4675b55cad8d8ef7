/*
 * Holds the plain member page views and, once a lifecycle owner and a PlainMemberPageViewModel are
 * both set, binds the model's LiveData to them. setLifecycleOwner re-runs setViewModel with the
 * stored model, so the setters may come in either order. Three flags choose among the progress
 * bar, the error text and the content block. Inside the content, the account's three texts are
 * each formatted with a label and shown only while the matching has-text flag is true. showWhen
 * handles every show-or-hide step, and setLabeled handles every labeled account text.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewbinding.ViewBinding;
import jp.co.cymero.ui.memberpage.QrCodesKt;
import jp.co.cymero.ui.memberpage.plain.PlainMemberPageViewModel;
import jp.dreambrain.adiorama.R;

/**
 * Binding of fragment_plain_member_page. Setting the view model shows its loading, error and
 * ready states, the QR code of its code, the holder's texts and the mileage id.
 */
public final class FragmentPlainMemberPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView holderText;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView qrCodeText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView mileageIdText;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private PlainMemberPageViewModel viewModel;

  private FragmentPlainMemberPageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.errorText = rootView.findViewById(R.id.error_text);
    this.content = rootView.findViewById(R.id.content);
    this.holderText = rootView.findViewById(R.id.holder_text);
    this.qrCodeImage = rootView.findViewById(R.id.qr_code_image);
    this.qrCodeText = rootView.findViewById(R.id.qr_code_text);
    this.primaryText = rootView.findViewById(R.id.primary_text);
    this.secondaryText = rootView.findViewById(R.id.secondary_text);
    this.tertiaryText = rootView.findViewById(R.id.tertiary_text);
    this.mileageIdText = rootView.findViewById(R.id.mileage_id_text);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlainMemberPageBinding bind(@NonNull View rootView) {
    return new FragmentPlainMemberPageBinding((FrameLayout) rootView);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    setViewModel(viewModel);
  }

  @Nullable
  public PlainMemberPageViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable PlainMemberPageViewModel viewModel) {
    this.viewModel = viewModel;
    if (viewModel == null || lifecycleOwner == null) return;
    // Each view is hidden at once and shown only when its flag emits true; the three flags are
    // observed independently, so whether the views overlap depends on the model.
    showWhen(viewModel.isLoading(), progressBar);
    showWhen(viewModel.getHasError(), errorText);
    showWhen(viewModel.isReady(), content);
    // Every emission redraws the QR image at the member_code_qr_size dimension in pixels and
    // repeats the code as text.
    viewModel.getQrCodeData().observe(lifecycleOwner, code -> {
      QrCodesKt.setQrCode(qrCodeImage, code,
          rootView.getResources().getDimensionPixelSize(R.dimen.member_code_qr_size));
      qrCodeText.setText(code);
    });
    // A method reference to setText, so each holder emission replaces the text.
    viewModel.getAccountHolder().observe(lifecycleOwner, holderText::setText);
    // A null account passes null to all three labeled texts, which clears them.
    viewModel.getAccount().observe(lifecycleOwner, account -> {
      setLabeled(primaryText, R.string.format_ponta_card_number, account == null ? null : account.getPrimaryText());
      setLabeled(secondaryText, R.string.format_kfc_card_number, account == null ? null : account.getSecondaryText());
      setLabeled(tertiaryText, R.string.format_club_id, account == null ? null : account.getTertiaryText());
    });
    // Each labeled text's visibility follows its own has-text flag, separately from the text set
    // above.
    showWhen(viewModel.getHasPrimaryText(), primaryText);
    showWhen(viewModel.getHasSecondaryText(), secondaryText);
    showWhen(viewModel.getHasTertiaryText(), tertiaryText);
    // Each id is formatted through format_mileage_id, with the id as its single argument.
    viewModel.getMileageProfileId().observe(lifecycleOwner, id ->
        mileageIdText.setText(rootView.getResources().getString(R.string.format_mileage_id, id)));
  }

  /**
   * Uses the binding's stored lifecycleOwner, so it may only be called after the null check in
   * setViewModel; starting GONE means nothing shows before the first true.
   */
  private void showWhen(LiveData<Boolean> condition, View view) {
    view.setVisibility(View.GONE);
    condition.observe(lifecycleOwner, shown ->
        view.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE));
  }

  /**
   * Formats value into the labeled string. For a null value the text is set to null instead of
   * formatted, so no bare label appears without a value. For example, value "123" with a format of
   * "No. %s" shows "No. 123".
   */
  private void setLabeled(TextView view, @StringRes int format, @Nullable String value) {
    view.setText(value == null ? null : rootView.getResources().getString(format, value));
  }
}
