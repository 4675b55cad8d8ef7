/*
 * Binds the coach layout's one text view, found below a given root. bind throws when that view is
 * missing, so every instance holds a non-null text view.
 */
package jp.dreambrain.adiorama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.dreambrain.adiorama.R;

/** View binding of layout view_coach (a merge layout inflated into a CoachView). */
public final class ViewCoachBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView text;

    /**
     * Private, so instances come only from bind after its null check.
     */
    private ViewCoachBinding(@NonNull View rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCoachBinding bind(@NonNull View rootView) {
        // The search covers the views below rootView, so the root itself is never returned as the
        // text view.
        TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
        if (text == null) {
            // The message names the missing id through getResourceName.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.text));
        }
        return new ViewCoachBinding(rootView, text);
    }
}
