/*
 * Concrete binding for activity_camera that turns five variables into view state and routes eight
 * clickable views to the two presenters. Each setter stores its value, sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose inputs changed. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 stand for focusState,
 * presetsPresenter, presets, cameraPresenter and bestArea, and 0x20 stands for a full refresh set
 * by invalidateAll. Click listeners are fixed objects that call _internalCallbackOnClick with a
 * source id, and that method reads the current presenter at click time.
 */
package org.cynotia.feature_scanner_impl.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import org.cynotia.feature_scanner_impl.BR;
import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.binding.BindAdapter;
import org.cynotia.feature_scanner_impl.binding.FocusStateBindAdapter;
import org.cynotia.feature_scanner_impl.pojo.BestArea;
import org.cynotia.feature_scanner_impl.pojo.FocusState;
import org.cynotia.feature_scanner_impl.pojo.Presets;
import org.cynotia.feature_scanner_impl.pojo.ViewMargin;

public class ActivityCameraBindingImpl extends ActivityCameraBinding implements org.cynotia.feature_scanner_impl.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve inside includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, mapped to fixed slots 14 to 18 of the
     * bindings array; views with expressions fill slots 0 to 13 from the binding tags the layout
     * puts on them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surfaceView, 14);
        sViewsWithIds.put(R.id.hud, 15);
        sViewsWithIds.put(R.id.fabtoolbar, 16);
        sViewsWithIds.put(R.id.fabtoolbar_container, 17);
        sViewsWithIds.put(R.id.fabtoolbar_toolbar, 18);
    }

    // views
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Slot 11 calls presetsPresenter.hidePresets when clicked; slot 10 just above is tinted by
     * flashMode and also toggles flash mode.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    /**
     * Slot 13 calls cameraPresenter.onCloseClick when clicked.
     */
    @NonNull
    private final android.widget.ImageView mboundView13;
    /**
     * Slot 5 is the focus indicator, which is shown, stroked and positioned from focusState.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Slot 6 shows the icon for the current flash mode and toggles flash mode when clicked.
     */
    @NonNull
    private final android.support.design.widget.FloatingActionButton mboundView6;
    /**
     * Slot 8 is tinted by colorMode and toggles color mode when clicked.
     */
    @NonNull
    private final android.widget.ImageView mboundView8;
    /**
     * Slot 9 is tinted by filterMode and toggles filter mode when clicked.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Listener names and source ids differ: mCallback3 to mCallback10 carry ids 1 to 8, and it is
     * the id, not the name, that selects the case in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;

    public ActivityCameraBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 19 views, slots 0 to 18, from the inflated root into one array, which the
        // private constructor then splits into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityCameraBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass fields take the slots listed here; slot 0 is the root CoordinatorLayout.
        super(bindingComponent, root, 0
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.support.design.widget.FloatingActionButton) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (org.cynotia.feature_scanner_impl.ui.views.HUDCanvasView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (at.grabner.circleprogress.CircleProgressView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.view.SurfaceView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            );
        // mapBindings has already used the layout's binding tags to find these views, so clearing
        // the tags frees them for other use.
        this.coordinatorLay.setTag(null);
        this.fabtoolbarFab.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.support.design.widget.FloatingActionButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.neAngle.setTag(null);
        this.nwAngle.setTag(null);
        this.progress.setTag(null);
        this.seAngle.setTag(null);
        this.swAngle.setTag(null);
        // Tags the root with this binding, so a later lookup of the binding for the same view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback6 = new org.cynotia.feature_scanner_impl.generated.callback.OnClickListener(this, 4);
        mCallback9 = new org.cynotia.feature_scanner_impl.generated.callback.OnClickListener(this, 7);
        mCallback5 = new org.cynotia.feature_scanner_impl.generated.callback.OnClickListener(this, 3);
        mCallback8 = new org.cynotia.feature_scanner_impl.generated.callback.OnClickListener(this, 6);
        mCallback4 = new org.cynotia.feature_scanner_impl.generated.callback.OnClickListener(this, 2);
        mCallback10 = new org.cynotia.feature_scanner_impl.generated.callback.OnClickListener(this, 8);
        mCallback7 = new org.cynotia.feature_scanner_impl.generated.callback.OnClickListener(this, 5);
        mCallback3 = new org.cynotia.feature_scanner_impl.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first executeBindings sets the listeners and every
        // view even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 is included in every mask executeBindings
                // tests (0x20, 0x21, 0x24 and 0x30).
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any variable change or full refresh is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id. An unknown id returns false and changes nothing, and a value of the
        // wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.focusState == variableId) {
            setFocusState((org.cynotia.feature_scanner_impl.pojo.FocusState) variable);
        }
        else if (BR.presetsPresenter == variableId) {
            setPresetsPresenter((org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter) variable);
        }
        else if (BR.presets == variableId) {
            setPresets((org.cynotia.feature_scanner_impl.pojo.Presets) variable);
        }
        else if (BR.cameraPresenter == variableId) {
            setCameraPresenter((org.cynotia.feature_scanner_impl.ui.camera.CameraPresenter) variable);
        }
        else if (BR.bestArea == variableId) {
            setBestArea((org.cynotia.feature_scanner_impl.pojo.BestArea) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFocusState(@Nullable org.cynotia.feature_scanner_impl.pojo.FocusState FocusState) {
        this.mFocusState = FocusState;
        synchronized(this) {
            // The order is: store the value, mark it dirty under the lock, notify property
            // listeners, then schedule the rebind, so several setter calls before the next frame
            // share one executeBindings pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.focusState);
        super.requestRebind();
    }
    @Override
    public void setPresetsPresenter(@Nullable org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter PresetsPresenter) {
        this.mPresetsPresenter = PresetsPresenter;
        synchronized(this) {
            // executeBindings never tests this bit; clicks read mPresetsPresenter directly, so a
            // new presenter takes effect on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presetsPresenter);
        super.requestRebind();
    }
    @Override
    public void setPresets(@Nullable org.cynotia.feature_scanner_impl.pojo.Presets Presets) {
        this.mPresets = Presets;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presets);
        super.requestRebind();
    }
    @Override
    public void setCameraPresenter(@Nullable org.cynotia.feature_scanner_impl.ui.camera.CameraPresenter CameraPresenter) {
        this.mCameraPresenter = CameraPresenter;
        synchronized(this) {
            // As with presetsPresenter, bit 0x8 is not tested in executeBindings, because clicks
            // read mCameraPresenter when they happen.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.cameraPresenter);
        super.requestRebind();
    }
    @Override
    public void setBestArea(@Nullable org.cynotia.feature_scanner_impl.pojo.BestArea BestArea) {
        this.mBestArea = BestArea;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.bestArea);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered (local field count 0), so no
        // field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a setter called during this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables into locals once, so the whole pass works from one set of values.
        FocusState focusState = mFocusState;
        Presets presets = mPresets;
        boolean presetsFilterMode = false;
        Drawable flashDrawable = null;
        boolean presetsFlashMode = false;
        boolean presetsColorMode = false;
        BestArea bestArea = mBestArea;
        int presetsFilterModeColor = 0;
        int presetsFlashModeColor = 0;
        int presetsColorModeColor = 0;
        int focusStateLeft = 0;
        int focusStateTop = 0;
        ViewMargin bestAreaNorthEast = null;
        ViewMargin bestAreaSouthEast = null;
        int bestAreaNorthEastTop = 0;
        ViewMargin bestAreaSouthWest = null;
        int bestAreaNorthEastLeft = 0;
        int bestAreaSouthEastTop = 0;
        int bestAreaSouthEastLeft = 0;
        ViewMargin bestAreaNorthWest = null;
        int bestAreaSouthWestTop = 0;
        int bestAreaSouthWestLeft = 0;
        int bestAreaNorthWestTop = 0;
        int bestAreaNorthWestLeft = 0;

        // 0x21 means focusState changed or a full refresh is pending. For example, setFocusState
        // alone leaves 0x1, which passes this test but fails the 0x24 and 0x30 tests.
        if ((dirtyFlags & 0x21L) != 0) {

                // A null focusState leaves top and left at 0, and the adapter then hides the view.
                if (focusState != null) {
                    // read focusState.top
                    focusStateTop = focusState.getTop();
                    // read focusState.left
                    focusStateLeft = focusState.getLeft();
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {


                // A null presets reads as all modes off, which gives inactive tints and the
                // flash-on icon.
                if (presets != null) {
                    // read presets.filterMode
                    presetsFilterMode = presets.isFilterMode();
                    // read presets.flashMode
                    presetsFlashMode = presets.isFlashMode();
                    // read presets.colorMode
                    presetsColorMode = presets.isColorMode();
                }
            // Records the filterMode branch taken in the local copy of the bits: 0x800 for true,
            // 0x400 for false.
            if((dirtyFlags & 0x24L) != 0) {
                if(presetsFilterMode) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // Flash branch bits: 0x80 and 0x2000 for on, 0x40 and 0x1000 for off.
            if((dirtyFlags & 0x24L) != 0) {
                if(presetsFlashMode) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
            }
            // Color branch bits: 0x200 for on, 0x100 for off.
            if((dirtyFlags & 0x24L) != 0) {
                if(presetsColorMode) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read getColorFromResource(mboundView9, presets.filterMode ? presets_active : presets_inactive)
                presetsFilterModeColor = presetsFilterMode ? getColorFromResource(mboundView9, R.color.presets_active) : getColorFromResource(mboundView9, R.color.presets_inactive);
                // read presets.flashMode ? ic_flash_off_24dp : ic_flash_on_24dp
                flashDrawable = presetsFlashMode ? getDrawableFromResource(mboundView6, R.drawable.ic_flash_off_24dp) : getDrawableFromResource(mboundView6, R.drawable.ic_flash_on_24dp);
                // read getColorFromResource(mboundView10, presets.flashMode ? presets_active : presets_inactive)
                presetsFlashModeColor = getColorFromResource(mboundView10, presetsFlashMode ? R.color.presets_active : R.color.presets_inactive);
                // read getColorFromResource(mboundView8, presets.colorMode ? presets_active : presets_inactive)
                presetsColorModeColor = getColorFromResource(mboundView8, presetsColorMode ? R.color.presets_active : R.color.presets_inactive);
        }
        // 0x30 means bestArea changed or a full refresh is pending.
        if ((dirtyFlags & 0x30L) != 0) {


                // A missing bestArea or a missing corner leaves that corner's top and left at 0,
                // so its angle view gets zero margins.
                if (bestArea != null) {
                    // read bestArea.southWest
                    bestAreaSouthWest = bestArea.getSouthWest();
                    // read bestArea.northWest
                    bestAreaNorthWest = bestArea.getNorthWest();
                    // read bestArea.northEast
                    bestAreaNorthEast = bestArea.getNorthEast();
                    // read bestArea.southEast
                    bestAreaSouthEast = bestArea.getSouthEast();
                }


                // Each corner is checked on its own, so one null corner does not reset the others.
                if (bestAreaSouthWest != null) {
                    // read bestArea.southWest.top
                    bestAreaSouthWestTop = bestAreaSouthWest.getTop();
                    // read bestArea.southWest.left
                    bestAreaSouthWestLeft = bestAreaSouthWest.getLeft();
                }
                if (bestAreaNorthWest != null) {
                    // read bestArea.northWest.left
                    bestAreaNorthWestLeft = bestAreaNorthWest.getLeft();
                    // read bestArea.northWest.top
                    bestAreaNorthWestTop = bestAreaNorthWest.getTop();
                }
                if (bestAreaNorthEast != null) {
                    // read bestArea.northEast.top
                    bestAreaNorthEastTop = bestAreaNorthEast.getTop();
                    // read bestArea.northEast.left
                    bestAreaNorthEastLeft = bestAreaNorthEast.getLeft();
                }
                if (bestAreaSouthEast != null) {
                    // read bestArea.southEast.left
                    bestAreaSouthEastLeft = bestAreaSouthEast.getLeft();
                    // read bestArea.southEast.top
                    bestAreaSouthEastTop = bestAreaSouthEast.getTop();
                }
        }
        // Listeners are set only on a full refresh: the callback objects never change and look up
        // presenters at click time, so setter calls do not need to touch them.
        if ((dirtyFlags & 0x20L) != 0) {

            this.fabtoolbarFab.setOnClickListener(mCallback4);
            this.mboundView10.setOnClickListener(mCallback7);
            this.mboundView11.setOnClickListener(mCallback8);
            this.mboundView13.setOnClickListener(mCallback10);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView8.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback6);
            // progress takes mCallback9, source id 7, which calls onScanClick.
            this.progress.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // setImageTintList needs API 21, so older devices keep the buttons' default tint while
            // the flash icon below still updates.
            if (getBuildSdkInt() >= 21) {

                this.mboundView10.setImageTintList(Converters.convertColorToColorStateList(presetsFlashModeColor));
                this.mboundView8.setImageTintList(Converters.convertColorToColorStateList(presetsColorModeColor));
                this.mboundView9.setImageTintList(Converters.convertColorToColorStateList(presetsFilterModeColor));
            }
            // When flashMode is true the view shows ic_flash_off_24dp, and when it is false it
            // shows ic_flash_on_24dp; both are loaded from mboundView6's resources.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, flashDrawable);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The adapter sets visibility and stroke color, and the margins place the indicator at
            // focusState's top and left.
            FocusStateBindAdapter.setFocusState(this.mboundView5, focusState);
            BindAdapter.setLayoutMarginTopLeft(this.mboundView5, focusStateTop, focusStateLeft);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Each angle view takes its margins from the matching corner: neAngle from northEast,
            // nwAngle from northWest, seAngle from southEast and swAngle from southWest.
            BindAdapter.setLayoutMarginTopLeft(this.neAngle, bestAreaNorthEastTop, bestAreaNorthEastLeft);
            BindAdapter.setLayoutMarginTopLeft(this.nwAngle, bestAreaNorthWestTop, bestAreaNorthWestLeft);
            BindAdapter.setLayoutMarginTopLeft(this.seAngle, bestAreaSouthEastTop, bestAreaSouthEastLeft);
            BindAdapter.setLayoutMarginTopLeft(this.swAngle, bestAreaSouthWestTop, bestAreaSouthWestLeft);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the presenter field to a local before the null check, so a setter on
        // another thread cannot null it between the check and the call. A null presenter makes the
        // click do nothing.
        switch(sourceId) {
            // Source id 1 comes from mCallback3 on mboundView6, the flash icon button.
            case 1: {
                // localize variables for thread safety
                // presetsPresenter
                org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter presetsPresenter = mPresetsPresenter;
                // presetsPresenter != null
                boolean presetsPresenterJavaLangObjectNull = false;



                presetsPresenterJavaLangObjectNull = (presetsPresenter) != (null);
                if (presetsPresenterJavaLangObjectNull) {
                    presetsPresenter.toggleFlashMode();
                }
                break;
            }
            // Id 2 comes from mCallback4 on fabtoolbarFab.
            case 2: {
                // localize variables for thread safety
                // presetsPresenter
                org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter presetsPresenter = mPresetsPresenter;
                // presetsPresenter != null
                boolean presetsPresenterJavaLangObjectNull = false;



                presetsPresenterJavaLangObjectNull = (presetsPresenter) != (null);
                if (presetsPresenterJavaLangObjectNull) {
                    presetsPresenter.showPresets();
                }
                break;
            }
            // Id 3 comes from mCallback5 on mboundView8.
            case 3: {
                // localize variables for thread safety
                // presetsPresenter
                org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter presetsPresenter = mPresetsPresenter;
                // presetsPresenter != null
                boolean presetsPresenterJavaLangObjectNull = false;



                presetsPresenterJavaLangObjectNull = (presetsPresenter) != (null);
                if (presetsPresenterJavaLangObjectNull) {
                    presetsPresenter.toggleColorMode();
                }
                break;
            }
            // Id 4 comes from mCallback6 on mboundView9.
            case 4: {
                // localize variables for thread safety
                // presetsPresenter
                org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter presetsPresenter = mPresetsPresenter;
                // presetsPresenter != null
                boolean presetsPresenterJavaLangObjectNull = false;



                presetsPresenterJavaLangObjectNull = (presetsPresenter) != (null);
                if (presetsPresenterJavaLangObjectNull) {
                    presetsPresenter.toggleFilterMode();
                }
                break;
            }
            // Id 5 comes from mCallback7 on mboundView10; it does the same thing as id 1, from a
            // second button.
            case 5: {
                // localize variables for thread safety
                // presetsPresenter
                org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter presetsPresenter = mPresetsPresenter;
                // presetsPresenter != null
                boolean presetsPresenterJavaLangObjectNull = false;



                presetsPresenterJavaLangObjectNull = (presetsPresenter) != (null);
                if (presetsPresenterJavaLangObjectNull) {
                    presetsPresenter.toggleFlashMode();
                }
                break;
            }
            // Id 6 comes from mCallback8 on mboundView11.
            case 6: {
                // localize variables for thread safety
                // presetsPresenter
                org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter presetsPresenter = mPresetsPresenter;
                // presetsPresenter != null
                boolean presetsPresenterJavaLangObjectNull = false;



                presetsPresenterJavaLangObjectNull = (presetsPresenter) != (null);
                if (presetsPresenterJavaLangObjectNull) {
                    presetsPresenter.hidePresets();
                }
                break;
            }
            // Id 7 comes from mCallback9 on progress.
            case 7: {
                // localize variables for thread safety
                // cameraPresenter
                org.cynotia.feature_scanner_impl.ui.camera.CameraPresenter cameraPresenter = mCameraPresenter;
                // cameraPresenter != null
                boolean cameraPresenterJavaLangObjectNull = false;



                cameraPresenterJavaLangObjectNull = (cameraPresenter) != (null);
                if (cameraPresenterJavaLangObjectNull) {
                    cameraPresenter.onScanClick();
                }
                break;
            }
            // Id 8 comes from mCallback10 on mboundView13.
            case 8: {
                // localize variables for thread safety
                // cameraPresenter
                org.cynotia.feature_scanner_impl.ui.camera.CameraPresenter cameraPresenter = mCameraPresenter;
                // cameraPresenter != null
                boolean cameraPresenterJavaLangObjectNull = false;



                cameraPresenterJavaLangObjectNull = (cameraPresenter) != (null);
                if (cameraPresenterJavaLangObjectNull) {
                    cameraPresenter.onCloseClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
