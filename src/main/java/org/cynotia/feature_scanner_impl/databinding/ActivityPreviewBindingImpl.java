/*
 * Binds the preview screen's views to a QR code string, an image path and a PreviewPresenter, and
 * sends clicks on its four buttons to the presenter. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears the bits under the lock
 * and refreshes only the views those bits cover. The QR code text view shows the code and is made
 * visible only when the code is non-null. Four listener objects are made once in the constructor,
 * attached on the first full pass, and read the presenter at click time.
 */
package org.cynotia.feature_scanner_impl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import org.cynotia.feature_scanner_impl.BR;
import org.cynotia.feature_scanner_impl.generated.callback.OnClickListener;
import org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter;

public class ActivityPreviewBindingImpl extends ActivityPreviewBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no ID-only views: every one of the 7 slots is a bound view. Slot 0 is the root, 1
     * the QR text, 2 the image, and 3 to 6 the buttons.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.TextView qrCodeText;
    // listeners
    private final View.OnClickListener mEditCallback;
    private final View.OnClickListener mShareCallback;
    private final View.OnClickListener mDoneCallback;
    private final View.OnClickListener mCancelCallback;

    public ActivityPreviewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order: cancel is 3, done 6, edit 4 and share 5.
        super(bindingComponent, root, 0
            , (android.support.design.widget.FloatingActionButton) bindings[3]
            , (android.support.design.widget.FloatingActionButton) bindings[6]
            , (android.support.design.widget.FloatingActionButton) bindings[4]
            , (android.support.design.widget.FloatingActionButton) bindings[5]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
            );
        this.btnCancel.setTag(null);
        this.btnDone.setTag(null);
        this.btnEdit.setTag(null);
        this.btnShare.setTag(null);
        this.image.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.qrCodeText = (android.widget.TextView) bindings[1];
        this.qrCodeText.setTag(null);
        setRootTag(root);
        // listeners
        mDoneCallback = new OnClickListener(this, 4);
        mEditCallback = new OnClickListener(this, 2);
        mShareCallback = new OnClickListener(this, 3);
        mCancelCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask in executeBindings, so setting it alone forces a
                // full refresh of the text, visibility, image and listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false and change nothing. A non-null value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.qrCode == variableId) {
            setQrCode((String) variable);
        }
        else if (BR.imagePath == variableId) {
            setImagePath((String) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((PreviewPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQrCode(@Nullable String QrCode) {
        this.mQrCode = QrCode;
        synchronized(this) {
            // Uses OR, so bits from other pending changes stay set until executeBindings clears
            // them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.qrCode);
        super.requestRebind();
    }
    @Override
    public void setImagePath(@Nullable String ImagePath) {
        this.mImagePath = ImagePath;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imagePath);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable PreviewPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No branch in executeBindings tests bit 0x4 alone, because the listeners read
            // mPresenter on each click, so a new presenter needs no view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under the setters' lock, so a change made during this pass sets its
        // bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String qrCode = mQrCode;
        java.lang.String imagePath = mImagePath;
        org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter presenter = mPresenter;
        // Stays false when qrCode is not dirty, but then the branch that uses it is skipped too.
        boolean qrCodeIsNull = false;
        // Mask 0x9 means qrCode or a full pass. For example, setQrCode(null) leaves the flags at
        // 0x1, and 0x1 & 0x9 = 1, so qrCodeIsNull becomes true.
        if ((dirtyFlags & 0x9L) != 0) {



                qrCodeIsNull = (qrCode) == (null);
        }
        // Mask 0xa means imagePath (0x2) or a full pass (0x8). A presenter-only change, with flags
        // 0x4, gives 0 here, so the image is left alone.
        if ((dirtyFlags & 0xaL) != 0) {
            org.cynotia.feature_scanner_impl.binding.BindAdapter.setImage(this.image, imagePath);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Text and visibility are updated together. In the setQrCode(null) example, null text
            // is set and false is passed to BindAdapter.setVisibility.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.qrCodeText, qrCode);
            org.cynotia.feature_scanner_impl.binding.BindAdapter.setVisibility(this.qrCodeText, !qrCodeIsNull);
        }
        // The listener objects never change, so they are attached only on a full pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnCancel.setOnClickListener(mCancelCallback);
            this.btnDone.setOnClickListener(mDoneCallback);
            this.btnEdit.setOnClickListener(mEditCallback);
            this.btnShare.setOnClickListener(mShareCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The presenter is read into a local once per click, so a null presenter makes the click
        // do nothing rather than throw.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onCancelClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onEditClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onShareClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onDoneClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qrCode
        flag 1 (0x2L): imagePath
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
    flag mapping end*/
}
