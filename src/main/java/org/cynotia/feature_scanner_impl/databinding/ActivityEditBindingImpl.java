/*
 * Binds the edit screen's views to two variables, an image path and an EditPresenter, and sends
 * clicks on its two buttons to the presenter. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears the bits under the lock
 * and refreshes only the views those bits cover. The two listener objects are made once in the
 * constructor, attached on the first full pass, and read the current presenter at click time.
 */
package org.cynotia.feature_scanner_impl.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import org.cynotia.feature_scanner_impl.BR;
import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.generated.callback.OnClickListener;
import org.cynotia.feature_scanner_impl.ui.edit.EditPresenter;

public class ActivityEditBindingImpl extends ActivityEditBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have IDs but no binding expressions get slots 4 to 8 in the bindings array,
        // after slots 0 to 3, which hold the root, image and two buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.holder, 4);
        sViewsWithIds.put(R.id.hud, 5);
        sViewsWithIds.put(R.id.corners, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.buttons, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    // listeners
    private final View.OnClickListener mCancelCallback;
    private final View.OnClickListener mDoneCallback;

    public ActivityEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 9 covers the 4 bound views plus the 5 ID-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on each slot holding the view type given here: slot 2 is cancel, 3 is
        // done and 1 is the image.
        super(bindingComponent, root, 0
            , (android.support.design.widget.FloatingActionButton) bindings[2]
            , (android.support.design.widget.FloatingActionButton) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (org.cynotia.feature_scanner_impl.ui.views.HUDCanvasView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (at.grabner.circleprogress.CircleProgressView) bindings[7]
            );
        this.btnCancel.setTag(null);
        this.btnDone.setTag(null);
        this.image.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        mCancelCallback = new OnClickListener(this, 1);
        mDoneCallback = new OnClickListener(this, 2);
        // Sets the full-pass bit, so the first executeBindings loads the image and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone makes every branch in
                // executeBindings run, since each mask there includes it.
                mDirtyFlags = 0x4L;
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
        // Returns false for ids this layout does not declare. A non-null value of the wrong type
        // makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.imagePath == variableId) {
            setImagePath((String) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((EditPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImagePath(@Nullable String ImagePath) {
        this.mImagePath = ImagePath;
        synchronized(this) {
            // Uses OR, so bits from other pending changes stay set until executeBindings clears
            // them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imagePath);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable EditPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No branch in executeBindings tests bit 0x2 alone, because the click callbacks read
            // mPresenter when clicked rather than at bind time.
            mDirtyFlags |= 0x2L;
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
        java.lang.String imagePath = mImagePath;
        org.cynotia.feature_scanner_impl.ui.edit.EditPresenter presenter = mPresenter;
        // Mask 0x5 means imagePath or a full pass. After setImagePath the flags are 0x1, and 0x1 &
        // 0x5 = 1, so the image updates, while 0x1 & 0x4 = 0 skips the listener wiring.
        if ((dirtyFlags & 0x5L) != 0) {
            org.cynotia.feature_scanner_impl.binding.BindAdapter.setImage(this.image, imagePath);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnCancel.setOnClickListener(mCancelCallback);
            this.btnDone.setOnClickListener(mDoneCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId matches the ids given in the constructor: 1 is cancel and 2 is done. A null
        // presenter makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                org.cynotia.feature_scanner_impl.ui.edit.EditPresenter presenter = mPresenter;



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
                org.cynotia.feature_scanner_impl.ui.edit.EditPresenter presenter = mPresenter;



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
        flag 0 (0x1L): imagePath
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
