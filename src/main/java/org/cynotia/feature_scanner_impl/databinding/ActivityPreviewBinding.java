/*
 * Declares the preview screen's binding type. It holds the four floating buttons and the photo
 * view, three bindable variables, and static factories that inflate R.layout.activity_preview or
 * bind an existing view. Setters are abstract, for a subclass that records changes and refreshes
 * views; the getters only return the stored fields. The non-deprecated factories pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take a component.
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

import com.github.chrisbanes.photoview.PhotoView;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter;

public abstract class ActivityPreviewBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton btnCancel;
    @NonNull
    public final FloatingActionButton btnDone;
    @NonNull
    public final FloatingActionButton btnEdit;
    @NonNull
    public final FloatingActionButton btnShare;
    @NonNull
    public final PhotoView image;

    /**
     * The views arrive already found from the layout, so the constructor only stores them. The
     * view fields are final and are set only here.
     */
    protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton btnCancel, FloatingActionButton btnDone, FloatingActionButton btnEdit, FloatingActionButton btnShare, PhotoView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
        this.btnEdit = btnEdit;
        this.btnShare = btnShare;
        this.image = image;
    }
    /**
     * A subclass must store the value in mImagePath, because getImagePath reads only that field.
     * The same holds for the presenter and QR code setters.
     */
    public abstract void setImagePath(@Nullable String imagePath);
    @Nullable
    public String getImagePath() {
        return mImagePath;
    }
    public abstract void setPresenter(@Nullable PreviewPresenter presenter);
    @Nullable
    public PreviewPresenter getPresenter() {
        return mPresenter;
    }
    public abstract void setQrCode(@Nullable String qrCode);
    @Nullable
    public String getQrCode() {
        return mQrCode;
    }
    @Bindable
    protected PreviewPresenter mPresenter;
    @Bindable
    protected String mQrCode;
    @Bindable
    protected String mImagePath;

    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater rules: when it is true, the inflated layout is added
        // to root.
        return (ActivityPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root view.
        return (ActivityPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_preview, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from activity_preview; the cast assumes the view came from
        // that layout.
        return (ActivityPreviewBinding)bind(bindingComponent, view, org.cynotia.feature_scanner_impl.R.layout.activity_preview);
    }
}
