/*
 * Shows the bound ImageView only while a focus state is set, and colors the stroke of its drawable
 * by that state's result. The camera binding calls it with the focus indicator view, whose
 * drawable must be a GradientDrawable or the cast throws ClassCastException.
 */
package org.cynotia.feature_scanner_impl.binding;

import android.databinding.BindingAdapter;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.pojo.FocusState;

public class FocusStateBindAdapter {

    @BindingAdapter("focusState")
    public static void setFocusState(ImageView view, FocusState focusState) {
        // Visibility is set before the null return, so a cleared state hides the indicator instead
        // of leaving the last stroke on screen.
        view.setVisibility(focusState != null ? View.VISIBLE : View.GONE);
        if (focusState == null) {
            return;
        }
        GradientDrawable background = (GradientDrawable) view.getDrawable();
        @ColorRes int color = 0;
        switch (focusState.getState()) {
            case SUCCESS:
                color = R.color.green;
                break;
            case FIND:
                color = R.color.colorPrimary;
                break;
            case ERROR:
                color = R.color.red;
                break;
        }
        final int colorInt = ContextCompat.getColor(view.getContext(), color);
        background.setStroke(view.getResources()
                .getDimensionPixelSize(R.dimen.manual_focus_border), colorInt);
    }
}
