/*
 * Binds the profile editing form to a ProfileViewModel. bind looks up every view and builds the
 * two nested form bindings. setLifecycleOwner and setViewModel both go through setViewModel, which
 * does nothing until owner and model are both present. It then hands each view, with its matching
 * model value, to helpers in ProfileFormBindingsKt, and the three anniversary rows and three shop
 * slots repeat one pattern per slot.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import jp.co.cymero.ui.account.profile.ProfileFormBindingsKt;
import jp.co.cymero.ui.account.profile.ProfileViewModel;
import jp.dreambrain.adiorama.R;

/**
 * Binding of fragment_edit_profile. Setting the view model binds the form both ways: gender,
 * birth date, the anniversaries' fields (the first one's name is in {@link #nameForm}) and the
 * favourite shops, with their errors; the save button is enabled while the form can be saved.
 * The name and address forms are bound by the screen.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final EditText editBirthDate;

  /**
   * Of the first anniversary row, only its date and error views are looked up here; the second and
   * third rows also have a name field.
   */
  @NonNull
  public final EditText firstPlaceDate;

  @NonNull
  public final TextView firstPlaceError;

  @NonNull
  public final EditText secondPlaceName;

  @NonNull
  public final EditText secondPlaceDate;

  @NonNull
  public final TextView secondPlaceError;

  @NonNull
  public final EditText thirdPlaceName;

  @NonNull
  public final EditText thirdPlaceDate;

  @NonNull
  public final TextView thirdPlaceError;

  @NonNull
  public final Spinner firstShopArea;

  @NonNull
  public final Spinner firstShop;

  @NonNull
  public final TextView firstShopError;

  @NonNull
  public final Spinner secondShopArea;

  @NonNull
  public final Spinner secondShop;

  @NonNull
  public final TextView secondShopError;

  @NonNull
  public final Spinner thirdShopArea;

  @NonNull
  public final Spinner thirdShop;

  @NonNull
  public final TextView thirdShopError;

  /**
   * These nested bindings are built from the included layouts' roots at construction, and
   * setViewModel wires none of their views.
   */
  @NonNull
  public final LayoutProfileNameFormBinding nameForm;

  @NonNull
  public final LayoutProfileAddressFormBinding addressForm;

  @Nullable
  private LifecycleOwner lifecycleOwner;

  @Nullable
  private ProfileViewModel viewModel;

  /**
   * Every view is found by id below rootView, so an id absent from the layout leaves that field
   * null.
   */
  private FragmentEditProfileBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.actionButton = rootView.findViewById(R.id.action_button);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.genderGroup = rootView.findViewById(R.id.gender_group);
    this.editBirthDate = rootView.findViewById(R.id.edit_birth_date);
    this.firstPlaceDate = rootView.findViewById(R.id.first_place_date);
    this.firstPlaceError = rootView.findViewById(R.id.first_place_error);
    this.secondPlaceName = rootView.findViewById(R.id.second_place_name);
    this.secondPlaceDate = rootView.findViewById(R.id.second_place_date);
    this.secondPlaceError = rootView.findViewById(R.id.second_place_error);
    this.thirdPlaceName = rootView.findViewById(R.id.third_place_name);
    this.thirdPlaceDate = rootView.findViewById(R.id.third_place_date);
    this.thirdPlaceError = rootView.findViewById(R.id.third_place_error);
    this.firstShopArea = rootView.findViewById(R.id.first_shop_area);
    this.firstShop = rootView.findViewById(R.id.first_shop);
    this.firstShopError = rootView.findViewById(R.id.first_shop_error);
    this.secondShopArea = rootView.findViewById(R.id.second_shop_area);
    this.secondShop = rootView.findViewById(R.id.second_shop);
    this.secondShopError = rootView.findViewById(R.id.second_shop_error);
    this.thirdShopArea = rootView.findViewById(R.id.third_shop_area);
    this.thirdShop = rootView.findViewById(R.id.third_shop);
    this.thirdShopError = rootView.findViewById(R.id.third_shop_error);
    this.nameForm = LayoutProfileNameFormBinding.bind(rootView.findViewById(R.id.name_form));
    this.addressForm = LayoutProfileAddressFormBinding.bind(rootView.findViewById(R.id.address_form));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a LinearLayout.
    return new FragmentEditProfileBinding((LinearLayout) rootView);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    // Replaying setViewModel with the stored model starts the wiring when the owner arrives after
    // the model.
    setViewModel(viewModel);
  }

  @Nullable
  public ProfileViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable ProfileViewModel viewModel) {
    this.viewModel = viewModel;
    // The owner is copied to a local so every helper call below receives the same owner.
    LifecycleOwner owner = lifecycleOwner;
    // With either part missing, only the field is updated and nothing is observed.
    if (viewModel == null || owner == null) return;
    // Each canSave value is unboxed into setEnabled, so the model must not emit null; true enables
    // the save button and false disables it.
    viewModel.getCanSave().observe(owner, actionButton::setEnabled);
    // loading is unboxed in the condition: true shows the bar, and false hides it with GONE.
    viewModel.isLoading().observe(owner, loading -> progressBar.setVisibility(loading ? View.VISIBLE : View.GONE));
    // Each helper receives the owner so it can observe the model value it is given. How values
    // move between view and model is decided inside ProfileFormBindingsKt.
    ProfileFormBindingsKt.bindGender(owner, genderGroup, viewModel.getGenderInput());
    ProfileFormBindingsKt.bindBirthDate(owner, editBirthDate, viewModel.getBirthDateInput());
    // In each anniversary row, the name field pairs with the model's Primary value, the date field
    // with Secondary, and the error text with that row's error.
    ProfileFormBindingsKt.bindText(owner, firstPlaceDate, viewModel.getFirstPlaceSecondary());
    ProfileFormBindingsKt.bindError(owner, firstPlaceError, viewModel.getFirstPlaceError());
    ProfileFormBindingsKt.bindText(owner, secondPlaceName, viewModel.getSecondPlacePrimary());
    ProfileFormBindingsKt.bindText(owner, secondPlaceDate, viewModel.getSecondPlaceSecondary());
    ProfileFormBindingsKt.bindError(owner, secondPlaceError, viewModel.getSecondPlaceError());
    ProfileFormBindingsKt.bindText(owner, thirdPlaceName, viewModel.getThirdPlacePrimary());
    ProfileFormBindingsKt.bindText(owner, thirdPlaceDate, viewModel.getThirdPlaceSecondary());
    ProfileFormBindingsKt.bindError(owner, thirdPlaceError, viewModel.getThirdPlaceError());
    // All three shop slots share the same getShopsByArea source. Each slot passes its own area
    // spinner, shop spinner and the two matching selections, then binds its error text.
    ProfileFormBindingsKt.bindShopSlot(owner, viewModel.getShopsByArea(), firstShopArea, firstShop,
        viewModel.getFirstShopArea(), viewModel.getFirstShop());
    ProfileFormBindingsKt.bindError(owner, firstShopError, viewModel.getFirstShopError());
    ProfileFormBindingsKt.bindShopSlot(owner, viewModel.getShopsByArea(), secondShopArea, secondShop,
        viewModel.getSecondShopArea(), viewModel.getSecondShop());
    ProfileFormBindingsKt.bindError(owner, secondShopError, viewModel.getSecondShopError());
    ProfileFormBindingsKt.bindShopSlot(owner, viewModel.getShopsByArea(), thirdShopArea, thirdShop,
        viewModel.getThirdShopArea(), viewModel.getThirdShop());
    ProfileFormBindingsKt.bindError(owner, thirdShopError, viewModel.getThirdShopError());
  }
}
