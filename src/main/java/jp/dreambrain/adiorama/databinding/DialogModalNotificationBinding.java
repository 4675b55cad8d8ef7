/*
 * Binds the dialog_modal_notification layout and also holds the notification it shows:
 * setViewModel stores it and copies its title and message into the two text views. The positive
 * and negative buttons are only exposed, and this class sets no listener on them. Only the
 * three-argument inflate exists here.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymero.domain.home.ModalNotification;
import jp.dreambrain.adiorama.R;

/**
 * View binding of layout dialog_modal_notification. Setting the notification ({@code viewModel})
 * shows its title and message.
 */
public final class DialogModalNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final Button buttonNegative;

  /**
   * Null until setViewModel; kept so that getViewModel can hand back the notification now shown.
   */
  @Nullable
  private ModalNotification viewModel;

  private DialogModalNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView message, @NonNull Button buttonPositive, @NonNull Button buttonNegative) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.buttonPositive = buttonPositive;
    this.buttonNegative = buttonNegative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public ModalNotification getViewModel() {
    return viewModel;
  }

  /**
   * Text is copied only here, so a later change inside the same notification isn't shown until
   * this is called again; null clears both views.
   */
  public void setViewModel(@Nullable ModalNotification viewModel) {
    this.viewModel = viewModel;
    title.setText(viewModel == null ? null : viewModel.getTitle());
    message.setText(viewModel == null ? null : viewModel.getMessage());
  }

  @NonNull
  public static DialogModalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens below when asked, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_modal_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModalNotificationBinding bind(@NonNull View rootView) {
    // Two TextViews and two Buttons go in constructor order, so a swapped pair of the same type
    // would compile; the root must be a LinearLayout.
    return new DialogModalNotificationBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.title),
        ViewBindings.findChildViewById(rootView, R.id.message),
        ViewBindings.findChildViewById(rootView, R.id.button_positive),
        ViewBindings.findChildViewById(rootView, R.id.button_negative));
  }
}
