/*
 * Holds the profile details layout's views, each looked up by id on a LinearLayout root. It also
 * holds a lifecycle owner that is only stored and returned. Nothing here observes data or sets
 * text, so callers fill the text fields and lists themselves through the public fields.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import jp.dreambrain.adiorama.R;

/**
 * Binding of fragment_profile_details: the profile's fields, its favourite shops
 * ({@link #couponList}) and anniversaries ({@link #activeCouponList}), and the edit buttons.
 */
public final class FragmentProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView birthDate;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView email;

  @NonNull
  public final RecyclerView couponList;

  @NonNull
  public final RecyclerView activeCouponList;

  @NonNull
  public final Button editProfileButton;

  @NonNull
  public final Button editEmailButton;

  /**
   * Only stored and returned; setting it registers nothing and changes no view.
   */
  @Nullable
  private LifecycleOwner lifecycleOwner;

  /**
   * Each view is looked up once by id in this constructor, and each field keeps whatever
   * findViewById returns.
   */
  private FragmentProfileDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.nickname = rootView.findViewById(R.id.nickname);
    this.gender = rootView.findViewById(R.id.gender);
    this.birthDate = rootView.findViewById(R.id.birth_date);
    this.address = rootView.findViewById(R.id.address);
    this.email = rootView.findViewById(R.id.email);
    // The ids follow the field names: coupon_list fills couponList and active_coupon_list fills
    // activeCouponList.
    this.couponList = rootView.findViewById(R.id.coupon_list);
    this.activeCouponList = rootView.findViewById(R.id.active_coupon_list);
    this.editProfileButton = rootView.findViewById(R.id.edit_profile_button);
    this.editEmailButton = rootView.findViewById(R.id.edit_email_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileDetailsBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the layout's root is not a LinearLayout.
    return new FragmentProfileDetailsBinding((LinearLayout) rootView);
  }

  @Nullable
  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }
}
