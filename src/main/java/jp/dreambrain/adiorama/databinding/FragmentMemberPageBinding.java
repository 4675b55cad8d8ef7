/*
 * Holds the member page views and, once a lifecycle owner and a MemberPageViewModel are both set,
 * binds two of the model's LiveData to them. setLifecycleOwner re-runs setViewModel with the
 * stored model, so either setter can come last; setViewModel returns early while either one is
 * missing. The member code resource fills both the QR image, sized from the member_code_qr_size
 * dimension, and the text below it, and a successful mileage profile sets the rank name. The
 * gauge, balance, menus and confetti are only exposed as fields here.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import domain.MileageProfile;
import jp.co.cymero.ui.memberpage.ConfettiAnimationView;
import jp.co.cymero.ui.memberpage.MemberPageViewModel;
import jp.co.cymero.ui.memberpage.QrCodesKt;
import jp.co.cymero.ui.widgets.KfcAppBar;
import jp.co.cymero.ui.widgets.MileGauge;
import jp.dreambrain.adiorama.R;
import resource.Resource;

/**
 * Binding of fragment_member_page. Setting the view model shows the member code (as a QR code
 * and as text) and the rank reached; the fragment fills the rest.
 */
public final class FragmentMemberPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final KfcAppBar kfcAppBar;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView memberCodeImage;

  @NonNull
  public final TextView memberCodeText;

  @NonNull
  public final MileGauge digitalCardGauge;

  @NonNull
  public final TextView textMileToGo;

  @NonNull
  public final TextView pontaBalanceText;

  @NonNull
  public final View menuNotification;

  @NonNull
  public final View menuOrderHistory;

  @NonNull
  public final View menuOrderCart;

  @NonNull
  public final View menuSetting;

  @NonNull
  public final ConfettiAnimationView confettiView;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private MemberPageViewModel viewModel;

  private FragmentMemberPageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.background = rootView.findViewById(R.id.background);
    this.kfcAppBar = rootView.findViewById(R.id.kfc_app_bar);
    this.rankText = rootView.findViewById(R.id.rank_text);
    this.memberCodeImage = rootView.findViewById(R.id.member_code_image);
    this.memberCodeText = rootView.findViewById(R.id.member_code_text);
    this.digitalCardGauge = rootView.findViewById(R.id.digital_card_gauge);
    this.textMileToGo = rootView.findViewById(R.id.text_mile_to_go);
    this.pontaBalanceText = rootView.findViewById(R.id.ponta_balance_text);
    this.menuNotification = rootView.findViewById(R.id.menu_notification);
    this.menuOrderHistory = rootView.findViewById(R.id.menu_order_history);
    this.menuOrderCart = rootView.findViewById(R.id.menu_order_cart);
    this.menuSetting = rootView.findViewById(R.id.menu_setting);
    this.confettiView = rootView.findViewById(R.id.confetti_view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberPageBinding bind(@NonNull View rootView) {
    return new FragmentMemberPageBinding((FrameLayout) rootView);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    // Re-enters setViewModel with the stored model, so the observers are attached as soon as both
    // values exist.
    setViewModel(viewModel);
  }

  @Nullable
  public MemberPageViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable MemberPageViewModel viewModel) {
    this.viewModel = viewModel;
    if (viewModel == null || lifecycleOwner == null) return;
    // The data is read whatever the resource's state, so every emission redraws the QR image and
    // the text from getData.
    viewModel.getMemberCode().observe(lifecycleOwner, resource -> {
      String code = resource.getData();
      // The QR size is read from resources on each emission, in pixels for the current density.
      QrCodesKt.setQrCode(memberCodeImage, code,
          rootView.getResources().getDimensionPixelSize(R.dimen.member_code_qr_size));
      memberCodeText.setText(code);
    });
    viewModel.getMileage().observe(lifecycleOwner, resource -> {
      // Only Success updates the rank; loading and error emissions leave the last rank text in
      // place.
      if (!(resource instanceof Resource.Success)) return;
      MileageProfile profile = ((Resource.Success<MileageProfile>) resource).getData();
      // A profile with no current rank clears the text by setting null; otherwise the rank's name
      // is shown.
      rankText.setText(profile.getCurrentRank() == null ? null : profile.getCurrentRank().getName());
    });
  }
}
