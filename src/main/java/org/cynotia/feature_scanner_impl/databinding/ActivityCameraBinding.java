/*
 * Abstract binding for the activity_camera layout. Its public final fields hold the views the
 * layout gives ids, and its protected bindable fields hold the five variables the layout reads.
 * Its static inflate and bind methods create the concrete binding for that layout or attach it to
 * an existing view tree. Getters return the stored field. The setters are abstract, and
 * ActivityCameraBindingImpl implements them by storing the value, marking it dirty and scheduling
 * a rebind.
 */
package org.cynotia.feature_scanner_impl.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.pojo.BestArea;
import org.cynotia.feature_scanner_impl.pojo.FocusState;
import org.cynotia.feature_scanner_impl.pojo.Presets;
import org.cynotia.feature_scanner_impl.ui.camera.CameraPresenter;
import org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter;
import org.cynotia.feature_scanner_impl.ui.views.HUDCanvasView;

public abstract class ActivityCameraBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorLay;
    @NonNull
    public final FABToolbarLayout fabtoolbar;
    @NonNull
    public final RelativeLayout fabtoolbarContainer;
    @NonNull
    public final FloatingActionButton fabtoolbarFab;
    @NonNull
    public final LinearLayout fabtoolbarToolbar;
    @NonNull
    public final HUDCanvasView hud;
    @NonNull
    public final ImageView neAngle;
    @NonNull
    public final ImageView nwAngle;
    @NonNull
    public final CircleProgressView progress;
    @NonNull
    public final ImageView seAngle;
    @NonNull
    public final SurfaceView surfaceView;
    @NonNull
    public final ImageView swAngle;
    /**
     * Corner positions; each of its four ViewMargins sets the top and left margins of one corner
     * angle view.
     */
    @Bindable
    protected BestArea mBestArea;
    /**
     * Receives the scan and close clicks; it is read at click time, so it can be replaced without
     * rebinding listeners.
     */
    @Bindable
    protected CameraPresenter mCameraPresenter;
    /**
     * Position and result of a manual focus; null hides the focus indicator.
     */
    @Bindable
    protected FocusState mFocusState;
    /**
     * Flash, color and filter flags that pick the preset buttons' tints and the flash icon.
     */
    @Bindable
    protected Presets mPresets;
    /**
     * Receives the preset button clicks, such as the flash, color and filter toggles and showing
     * or hiding presets.
     */
    @Bindable
    protected PresetsPresenter mPresetsPresenter;

    /**
     * Only stores the views found by the concrete binding's view mapping; _localFieldCount is the
     * number of observable fields the binding watches, which is zero in ActivityCameraBindingImpl.
     */
    protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    CoordinatorLayout coordinatorLay, FABToolbarLayout fabtoolbar,
                                    RelativeLayout fabtoolbarContainer, FloatingActionButton fabtoolbarFab,
                                    LinearLayout fabtoolbarToolbar, HUDCanvasView hud, ImageView neAngle, ImageView nwAngle,
                                    CircleProgressView progress, ImageView seAngle, SurfaceView surfaceView, ImageView swAngle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLay = coordinatorLay;
        this.fabtoolbar = fabtoolbar;
        this.fabtoolbarContainer = fabtoolbarContainer;
        this.fabtoolbarFab = fabtoolbarFab;
        this.fabtoolbarToolbar = fabtoolbarToolbar;
        this.hud = hud;
        this.neAngle = neAngle;
        this.nwAngle = nwAngle;
        this.progress = progress;
        this.seAngle = seAngle;
        this.surfaceView = surfaceView;
        this.swAngle = swAngle;
    }

    public abstract void setFocusState(@Nullable FocusState focusState);

    public CameraPresenter getCameraPresenter() {
        return mCameraPresenter;
    }

    public abstract void setCameraPresenter(@Nullable CameraPresenter cameraPresenter);

    public BestArea getBestArea() {
        return mBestArea;
    }

    public abstract void setBestArea(@Nullable BestArea bestArea);

    public Presets getPresets() {
        return mPresets;
    }

    public abstract void setPresets(@Nullable Presets presets);

    public FocusState getFocusState() {
        return mFocusState;
    }

    public PresetsPresenter getPresetsPresenter() {
        return mPresetsPresenter;
    }

    public abstract void setPresetsPresenter(@Nullable PresetsPresenter presetsPresenter);

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component from DataBindingUtil, which is null unless
        // one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_camera using root for layout params, and adds the result to root only
        // when attachToRoot is true.
        return (ActivityCameraBinding) ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must place the returned root view itself, for
        // example with setContentView.
        return (ActivityCameraBinding) ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, null, false, component);
    }

    @NonNull
    public static ActivityCameraBinding bind(@NonNull View view) {
        // Binds to an already inflated activity_camera view tree instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCameraBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to create for this view tree.
        return (ActivityCameraBinding) bind(component, view, R.layout.activity_camera);
    }
}
