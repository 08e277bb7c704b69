package org.cynotia.feature_scanner_impl.binding;

import android.databinding.BindingAdapter;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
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
     * Shows the JPEG at the path, decoded at the largest power-of-two step down that still covers
     * the screen. A null path leaves the view as it is.
     */
    @BindingAdapter("imagePath")
    public static void setImage(ImageView view, String path) {
        if (path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= metrics.widthPixels
                && options.outHeight / (sampleSize * 2) >= metrics.heightPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @BindingAdapter("visibility")
    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
