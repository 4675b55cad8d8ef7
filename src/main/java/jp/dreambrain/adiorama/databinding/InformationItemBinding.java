/*
 * Binds one information list item, keeping its title and unread mark. It either inflates the item
 * layout or binds an existing item root. inflate always inflates detached and adds the root itself
 * when asked, so the binding's root is the item view and never the parent.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dreambrain.adiorama.R;

/**
 * View binding of layout information_item.
 */
public final class InformationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unreadMark;

  private InformationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView unreadMark) {
    this.rootView = rootView;
    this.title = title;
    this.unreadMark = unreadMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root rather than the parent. When attachToParent
    // is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.information_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationItemBinding bind(@NonNull View rootView) {
    // The children are searched below rootView and passed on as found, with no null check. The
    // cast throws ClassCastException for a root that is not a LinearLayout.
    return new InformationItemBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.title),
        ViewBindings.findChildViewById(rootView, R.id.unread_mark));
  }
}
