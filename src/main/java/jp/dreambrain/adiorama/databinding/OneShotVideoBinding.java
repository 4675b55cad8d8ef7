/*
 * Binds the video layout's single VideoView, either to an existing root or by inflating the
 * layout. The one-argument inflate uses no parent. The three-argument form inflates detached and
 * adds the root to parent only when attachToParent is true. The root is kept as a plain View, so
 * any root type is accepted.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.dreambrain.adiorama.R;

/**
 * View binding of layout one_shot_video. The root is the OneShotVideo that merges the layout into itself.
 */
public final class OneShotVideoBinding implements ViewBinding {
  @NonNull
  private final android.view.View rootView;

  @NonNull
  public final android.widget.VideoView videoView;

  /**
   * Public, so a caller holding the root and its video view can build the binding directly.
   */
  public OneShotVideoBinding(@NonNull android.view.View rootView, @NonNull android.widget.VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @NonNull
  public static OneShotVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneShotVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.one_shot_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneShotVideoBinding bind(@NonNull View rootView) {
    // The video view is searched below rootView and passed on without a null check.
    return new OneShotVideoBinding(rootView,
        ViewBindings.findChildViewById(rootView, R.id.video_view));
  }
}
