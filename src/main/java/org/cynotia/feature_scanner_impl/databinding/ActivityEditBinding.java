/*
 * Abstract binding for the activity_edit layout. Its public final fields hold the layout's views
 * that have ids, and mImagePath and mPresenter hold the two variables the layout reads. The static
 * inflate and bind methods create the concrete binding for that layout or attach it to an existing
 * view tree. The setters are abstract, so storing a new value and refreshing the views is left to
 * a concrete subclass, while the getters return the stored fields.
 */
package org.cynotia.feature_scanner_impl.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import at.grabner.circleprogress.CircleProgressView;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.ui.edit.EditPresenter;
import org.cynotia.feature_scanner_impl.ui.views.HUDCanvasView;

public abstract class ActivityEditBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton btnCancel;
    @NonNull
    public final FloatingActionButton btnDone;
    @NonNull
    public final LinearLayout buttons;
    @NonNull
    public final FrameLayout corners;
    @NonNull
    public final FrameLayout holder;
    @NonNull
    public final HUDCanvasView hud;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CircleProgressView progress;
    /**
     * Image path read by the layout's binding expressions.
     */
    @Bindable
    protected String mImagePath;
    /**
     * Presenter read by the layout's binding expressions.
     */
    @Bindable
    protected EditPresenter mPresenter;

    /**
     * Only stores the views that the concrete subclass found when mapping the inflated layout.
     */
    protected ActivityEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  FloatingActionButton btnCancel, FloatingActionButton btnDone, LinearLayout buttons,
                                  FrameLayout corners, FrameLayout holder, HUDCanvasView hud,
                                  ImageView image, CircleProgressView progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
        this.buttons = buttons;
        this.corners = corners;
        this.holder = holder;
        this.hud = hud;
        this.image = image;
        this.progress = progress;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public abstract void setImagePath(@Nullable String imagePath);

    public EditPresenter getPresenter() {
        return mPresenter;
    }

    public abstract void setPresenter(@Nullable EditPresenter presenter);

    @NonNull
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component from DataBindingUtil, which is null unless
        // one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_edit using root for layout params, and adds the result to root only
        // when attachToRoot is true.
        return (ActivityEditBinding) ViewDataBinding.<ActivityEditBinding>inflateInternal(inflater, R.layout.activity_edit, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must place the returned root view itself.
        return (ActivityEditBinding) ViewDataBinding.<ActivityEditBinding>inflateInternal(inflater, R.layout.activity_edit, null, false, component);
    }

    @NonNull
    public static ActivityEditBinding bind(@NonNull View view) {
        // Binds to an already inflated activity_edit view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create for this view tree.
        return (ActivityEditBinding) bind(component, view, R.layout.activity_edit);
    }
}
