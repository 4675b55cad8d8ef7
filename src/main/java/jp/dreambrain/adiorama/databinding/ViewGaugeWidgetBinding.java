/*
 * Holds a MileGauge root with its gauge bar view and miles text. All three are given by the caller
 * through the public constructor, and nothing is looked up or null-checked here.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import jp.co.cymero.ui.widgets.MileGauge;

/** Binding of view_gauge_widget, inflated into a MileGauge: the gauge bar and its miles. */
public final class ViewGaugeWidgetBinding implements ViewBinding {
  @NonNull
  private final MileGauge rootView;

  @NonNull
  public final View gauge;

  @NonNull
  public final TextView mile;

  public ViewGaugeWidgetBinding(@NonNull MileGauge rootView, @NonNull View gauge, @NonNull TextView mile) {
    this.rootView = rootView;
    this.gauge = gauge;
    this.mile = mile;
  }

  @Override
  @NonNull
  public MileGauge getRoot() {
    // The return type is narrowed to MileGauge, so callers need no cast.
    return rootView;
  }
}
