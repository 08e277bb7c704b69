package org.cynotia.feature_scanner_impl.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Point;
import android.hardware.Camera;

import org.cynotia.feature_scanner_impl.di.ScannerFeatureComponent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * CameraPresenter.surfaceCreated's size rules on Robolectric's plain camera, whose sizes are set
 * before the presenter opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSizesTest {

    @Before
    public void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * The preview equal to the display wins (photo: largest of its ratio); else, or when that photo is below
     * 1024x1024 pixels, the widest shared ratio not above the display's.
     */
    @Test
    public void choosesExactPreviewElseWidestSharedRatio() {
        Camera.Parameters chosen = open(1080, 1920, "2560x1440,1920x1080,1280x720",
                "1920x1080,4000x3000,3840x2160,2560x1440");
        assertEquals("1920x1080 3840x2160", sizes(chosen));
        // 2:1 has only a photo below 1024x1024 pixels, 7:3 is wider than the display
        chosen = open(1080, 2160, "1440x1080,1920x1080,1440x720,2520x1080",
                "4000x3000,1440x720,2520x1080,3840x2160");
        assertEquals("1920x1080 3840x2160", sizes(chosen));
        chosen = open(1080, 1920, "1920x1080,1440x1080", "1280x720,4000x3000");
        assertEquals("1440x1080 4000x3000", sizes(chosen));
    }

    /** No usable sizes refuse the camera, also when the exact preview's photo is below 1024x1024 pixels. */
    @Test
    public void refusesMissingOrTooSmallSizes() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> open(1080, 1920, "1920x1080,640x480", "1280x720,640x480"));
        assertEquals("Not found camera sizes", e.getMessage());
        e = assertThrows(IllegalArgumentException.class,
                () -> open(1080, 1920, "1440x1080,640x480", "1280x720"));
        assertEquals("Not found camera sizes", e.getMessage());
    }

    /** Gives camera 0 these sizes, then lets a new presenter open it for that display. */
    private static Camera.Parameters open(int width, int height, String previews, String pictures) {
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-size-values", previews);
        parameters.set("picture-size-values", pictures);
        camera.release();
        CameraPresenter presenter = ScannerFeatureComponent.get().scannerScreenComponent().cameraPresenter();
        presenter.setDisplaySize(new Point(width, height));
        presenter.surfaceCreated(null);
        Camera opened = ReflectionHelpers.getField(presenter, "camera");
        return opened.getParameters();
    }

    private static String sizes(Camera.Parameters parameters) {
        Camera.Size preview = parameters.getPreviewSize();
        Camera.Size picture = parameters.getPictureSize();
        return preview.width + "x" + preview.height + " " + picture.width + "x" + picture.height;
    }
}
