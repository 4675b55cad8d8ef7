/*
 * Binds the location permission setup layout's button and store image to fields. Both inflate
 * overloads end in bind, which looks up each required child and throws NullPointerException naming
 * the missing id's resource name, so a layout without either view fails at bind time rather than
 * at first use.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dreambrain.adiorama.R;

/** View binding of layout fragment_location_permission_setup: the location permission setup screen. */
public final class FragmentLocationPermissionSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView storeImage;

  private FragmentLocationPermissionSetupBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull ImageView storeImage) {
    this.rootView = rootView;
    this.button = button;
    this.storeImage = storeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_location_permission_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionSetupBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so when both views are missing the error names the button.
    Button button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.button));
    }
    ImageView storeImage = ViewBindings.findChildViewById(rootView, R.id.store_image);
    if (storeImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.store_image));
    }
    // The cast needs a LinearLayout root; the checks above run first, so a missing child is
    // reported before a wrong root type.
    return new FragmentLocationPermissionSetupBinding((LinearLayout) rootView, button, storeImage);
  }
}
