/*
 * Binds the dialog_suggest_link_club layout: a LinearLayout root with a close button and a
 * link-club button, which bind finds by id; inflate creates the tree and then binds it.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dreambrain.adiorama.R;

/** View binding of layout dialog_suggest_link_club. */
public final class DialogSuggestLinkClubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button linkClubButton;

  private DialogSuggestLinkClubBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull Button linkClubButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linkClubButton = linkClubButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuggestLinkClubBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuggestLinkClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; attaching happens below when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_suggest_link_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuggestLinkClubBinding bind(@NonNull View rootView) {
    // Both are Buttons in constructor order, close first, so a swap would compile and bind the
    // wrong one; a root that is not a LinearLayout throws ClassCastException.
    return new DialogSuggestLinkClubBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.close_button),
        ViewBindings.findChildViewById(rootView, R.id.link_club_button));
  }
}
