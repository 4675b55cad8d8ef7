/*
 * Exposes the three club buttons of the link suggestion landing page and turns their clicks into
 * one-shot events on a HomeViewModel. The click listeners are installed once, in the constructor,
 * and read the viewModel field when clicked, so a model that setViewModel sets, replaces or clears
 * later takes effect without rewiring. Each click wraps Unit in a new Event and sets it on the
 * matching MutableLiveData of the model; with no model, a click does nothing.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import event.Event;
import jp.co.cymero.ui.home.HomeViewModel;
import jp.dreambrain.adiorama.R;
import kotlin.Unit;

/**
 * View binding of layout fragment_link_club_suggest_landing_page. With a view model set, its
 * buttons post the view model's login, sign-up and link events.
 */
public final class FragmentLinkClubSuggestLandingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClubLogin;

  @NonNull
  public final Button buttonClubSignUp;

  @NonNull
  public final Button buttonClubLink;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private HomeViewModel viewModel;

  private FragmentLinkClubSuggestLandingPageBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonClubLogin, @NonNull Button buttonClubSignUp, @NonNull Button buttonClubLink) {
    this.rootView = rootView;
    this.buttonClubLogin = buttonClubLogin;
    this.buttonClubSignUp = buttonClubSignUp;
    this.buttonClubLink = buttonClubLink;
    // Each listener reads viewModel when clicked, not when installed; before setViewModel, or
    // after it is given null, post receives null and the click is dropped.
    buttonClubLogin.setOnClickListener(v -> post(viewModel == null ? null : viewModel.getLoginEvent()));
    buttonClubSignUp.setOnClickListener(v -> post(viewModel == null ? null : viewModel.getSignUpEvent()));
    buttonClubLink.setOnClickListener(v -> post(viewModel == null ? null : viewModel.getLinkEvent()));
  }

  /**
   * setValue delivers the event synchronously and must run on the main thread, where click
   * callbacks run. A new Event is built for each click, so two clicks give two distinct values.
   */
  private static void post(@Nullable MutableLiveData<Event<Unit>> event) {
    if (event != null) {
      event.setValue(new Event<>(Unit.INSTANCE));
    }
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  @Nullable
  public HomeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Only stores the model; nothing is observed here, because the listeners look it up on each
   * click.
   */
  public void setViewModel(@Nullable HomeViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @NonNull
  public static FragmentLinkClubSuggestLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument form exists here; the root is inflated detached and added by hand
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_link_club_suggest_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkClubSuggestLandingPageBinding bind(@NonNull View rootView) {
    return new FragmentLinkClubSuggestLandingPageBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.button_club_login),
        ViewBindings.findChildViewById(rootView, R.id.button_club_sign_up),
        ViewBindings.findChildViewById(rootView, R.id.button_club_link));
  }
}
