package org.cynotia.feature_scanner_impl.binding;

import android.databinding.BindingAdapter;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Binding adapters for the layouts: margins, images from files and visibility.
 */
public class BindAdapter {

    @BindingAdapter({"layout_marginTop", "layout_marginLeft"})
    public static void setLayoutMarginTopLeft(View view, int top, int left) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = top;
        params.leftMargin = left;
        view.setLayoutParams(params);
    }

    /**
     * Shows the JPEG at the path. A null path leaves the view as it is.
     */
    @BindingAdapter("imagePath")
    public static void setImage(ImageView view, String path) {
        if (path == null) {
            return;
        }
        view.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @BindingAdapter("visibility")
    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
