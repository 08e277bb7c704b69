/*
 * Robolectric tests of the camera screen's jobs with a shadow camera that returns a set photo and
 * preview frames built from it. setUp grants camera and storage permissions, declares autofocus
 * and flash, and sets the default red-page photo. open builds the activity, then reaches the
 * binding, the looper of the presenter's image-processor handler, and the camera through
 * reflection. Processing hops between that worker looper and the main one, so settle runs both
 * until the main looper is idle. Tests feed frames or tap views found by content description, then
 * read the HUD, progress, toasts, preferences, camera parameters and the ResultDocument the camera
 * passes to the preview.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.databinding.ActivityCameraBinding;
import org.cynotia.feature_scanner_impl.di.ScannerFeatureComponent;
import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.ui.preview.PreviewActivity;
import org.cynotia.feature_scanner_impl.utils.Util;
import org.cynotia.scanner.ShadowPhotoCamera;
import org.cynotia.scanner.TestImages;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera screen's jobs on a 1080x1920 phone whose camera (ShadowPhotoCamera) sees a page
 * with a red block in its middle (or a bare table).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = ShadowPhotoCamera.class)
public class CameraJobsTest {

    /**
     * The caller's output URI; one test registers an output stream for it to capture what the
     * screen writes there.
     */
    private static final Uri OUTPUT = Uri.parse("content://org.cynotia.caller/out.jpg");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * activity, binding, device and worker are set by open and must be set before the other
     * helpers are used.
     */
    private CameraActivity activity;
    private ActivityCameraBinding binding;
    private ShadowPhotoCamera device;
    /**
     * The looper of the presenter's image-processor handler, idled by settle.
     */
    private Looper worker;

    @Before
    public void setUp() {
        // Permissions are granted up front; the permission test denies the camera again itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Each test starts with a red page without QR text as the photo; tests that need other
        // content swap it.
        ShadowPhotoCamera.setPhoto(TestImages.jpeg(redPage(null)));
    }

    /** Job 1: the launcher and ScannerStarter's intent reach CameraActivity; the camera opens sized, markers placed. */
    @Test
    public void opensCameraWithSizesAndMarkers() {
        // Started from the application context, so the intent must carry FLAG_ACTIVITY_NEW_TASK,
        // which is asserted below.
        ScannerFeatureComponent.get().scannerStarter().start(OUTPUT, true, app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
        assertEquals(OUTPUT, started.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue(started.getBooleanExtra(CameraActivity.EXTRA_QR_CODE, false));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The package's launcher entry must resolve to the camera screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CameraActivity.class.getName(), launch.getComponent().getClassName());
        open(launch);
        assertTrue(device.isPreviewing());
        // A display orientation of 90 turns the landscape sensor image upright for the portrait
        // screen.
        assertEquals(90, device.getDisplayOrientation());
        Camera.Parameters parameters = camera().getParameters();
        // Preview 1920x1080 matches the 1080x1920 surface turned a quarter; the picture size is
        // the larger 3840x2160.
        assertSize(1920, 1080, parameters.getPreviewSize());
        assertSize(3840, 2160, parameters.getPictureSize());
        assertEquals(1080, binding.surfaceView.getLayoutParams().width);
        assertEquals(1920, binding.surfaceView.getLayoutParams().height);
        // an 864x1218 frame at 108,351; the right and bottom markers (72 px) end on its edges
        assertMargins(351, 108, binding.nwAngle);
        // Left margin 900 = 108 + 864 - 72, so the marker ends on the frame's right edge.
        assertMargins(351, 900, binding.neAngle);
        // Top margin 1497 = 351 + 1218 - 72, so the marker ends on the frame's bottom edge.
        assertMargins(1497, 900, binding.seAngle);
        assertMargins(1497, 108, binding.swAngle);
    }

    /** Job 1: without the camera permission it is asked for; the surface is taken up only once it is granted. */
    @Test
    public void asksCameraPermissionBeforeTakingTheSurface() {
        // Overrides setUp's grant so the screen has to ask.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(CameraActivity.class, launcher()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        // No surface callback before an answer; a denial adds none, and a grant adds exactly one.
        assertTrue(holder.getCallbacks().isEmpty());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(holder.getCallbacks().isEmpty());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, holder.getCallbacks().size());
    }

    /** Job 2: page frames draw the box, raise the progress, say keep still; the fifth hit in a row takes the picture. */
    @Test
    public void liveDetectionTakesPictureAfterFiveHitsInARow() {
        open(launcher());
        // Frames are taken after each setPhoto, so page and table hold different content.
        byte[] page = device.previewFrame();
        ShadowPhotoCamera.setPhoto(TestImages.jpeg(TestImages.table(1920, 1080)));
        byte[] table = device.previewFrame();
        // The red page is restored so the picture taken after the fifth hit shows a page.
        ShadowPhotoCamera.setPhoto(TestImages.jpeg(redPage(null)));
        frame(page);
        assertEquals(1, hudShapes());
        // Each hit adds 100/7, about 14.3, to the progress; four hits give 400/7, about 57.1.
        assertEquals(100f / 7, progress(), 1);
        assertEquals(app.getString(R.string.keep_still), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) {
            frame(page);
        }
        assertEquals(400f / 7, progress(), 1);
        // A frame without a page clears the box and resets the count, so the run must start again.
        frame(table);
        assertEquals(0, hudShapes());
        assertEquals(0, progress(), 0);
        // Four hits after the reset still leave the preview running; only the fifth stops it and
        // opens the preview screen.
        for (int i = 0; i < 4; i++) {
            frame(page);
        }
        assertTrue(device.isPreviewing());
        assertNull(preview());
        frame(page);
        assertFalse(device.isPreviewing());
        assertNotNull(preview());
    }

    /** Job 3: the scan button saves the original and the grey result (EXIF software), fills EXTRA_OUTPUT, opens the preview. */
    @Test
    public void scanButtonSavesWritesOutputAndOpensPreview() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures the bytes the screen writes to the caller's EXTRA_OUTPUT URI.
        shadowOf(app.getContentResolver()).registerOutputStream(OUTPUT, out);
        open(starter(false));
        // The progress view also acts as the scan button.
        binding.progress.performClick();
        settle();
        ResultDocument document = preview();
        assertNotNull(document);
        assertFalse(document.isSelfRun());
        assertNull(document.getQrCodeResult());
        Mat original = Imgcodecs.imread(document.getOriginalImagePath());
        // The 3840x2160 picture saved as portrait gives 2160 wide by 3840 high.
        assertEquals(2160, original.cols());
        assertEquals(3840, original.rows());
        File result = new File(document.getResultImagePath());
        double[] middle = middle(result);
        // Blue and red within 8 of each other show grey; red under 150 where the block was red at
        // 220 shows the colour was dropped, since grey of that red is about 0.299 x 220 = 66.
        assertEquals(middle[0], middle[2], 8);
        assertTrue(middle[2] < 150);
        // The result's EXIF software tag must hold the app name and version.
        assertEquals(Util.getAppNameAndVersion(app),
                new ExifInterface(result.getPath()).getAttribute(ExifInterface.TAG_SOFTWARE));
        // The caller's output must be byte for byte the saved result file.
        assertArrayEquals(Files.readAllBytes(result.toPath()), out.toByteArray());
    }

    /** Job 4: in QR mode a page without a QR code is refused and the live preview goes on; one with a QR code gives its text. */
    @Test
    public void qrModeRefusesPageWithoutQrAndReturnsQrText() {
        open(starter(true));
        binding.progress.performClick();
        settle();
        // A page without QR text is refused with a toast, no preview opens, and the live preview
        // keeps running.
        assertEquals(app.getString(R.string.qr_code_error), ShadowToast.getTextOfLatestToast());
        assertNull(preview());
        assertTrue(device.isPreviewing());
        // five hits take the picture, which is refused again; the next hit counts as the first
        byte[] page = device.previewFrame();
        // Six frames: the fifth takes a picture that is refused, and the sixth counts as the first
        // hit of a new run, hence 100/7.
        for (int i = 0; i < 6; i++) {
            frame(page);
        }
        assertTrue(device.isPreviewing());
        assertEquals(100f / 7, progress(), 1);
        // A photo carrying "DOC-42" lets the scan button succeed and pass that text on.
        ShadowPhotoCamera.setPhoto(TestImages.jpeg(redPage("DOC-42")));
        binding.progress.performClick();
        settle();
        assertEquals("DOC-42", preview().getQrCodeResult());
    }

    /** Job 5: each preset toggle is kept, shown, and reaches the camera or the processor; the bar shows and hides. */
    @Test
    public void presetsAreKeptShownAndApplied() {
        open(launcher());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        int active = ContextCompat.getColor(app, R.color.presets_active);
        // The FAB opens the preset bar and hides its own container.
        binding.fabtoolbarFab.performClick();
        assertEquals(View.VISIBLE, binding.fabtoolbarToolbar.getVisibility());
        assertEquals(View.GONE, binding.fabtoolbarContainer.getVisibility());
        ImageView color = labelled(R.string.label_color, false);
        ImageView filter = labelled(R.string.label_filter, false);
        // Flash has two views, one in the bar and one as a floating button, told apart by the fab
        // flag.
        ImageView flash = labelled(R.string.label_flash, false);
        ImageView flashFab = labelled(R.string.label_flash, true);
        color.performClick();
        filter.performClick();
        flash.performClick();
        // settle lets preference writes and camera parameter changes land before they are checked.
        settle();
        assertTrue(preferences.getBoolean("color_mode", false));
        assertTrue(preferences.getBoolean("filter_mode", false));
        assertTrue(preferences.getBoolean("flash_mode", false));
        assertEquals(active, color.getImageTintList().getDefaultColor());
        assertEquals(active, filter.getImageTintList().getDefaultColor());
        assertEquals(active, flash.getImageTintList().getDefaultColor());
        assertEquals(R.drawable.ic_flash_off_24dp, shadowOf(flashFab.getDrawable()).getCreatedFromResId());
        // Flash on is applied as torch mode.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        labelled(R.string.label_hide, false).performClick();
        assertEquals(View.GONE, binding.fabtoolbarToolbar.getVisibility());
        assertEquals(View.VISIBLE, binding.fabtoolbarContainer.getVisibility());
        // With the bar hidden, the floating flash button turns flash off; the second filter tap
        // turns filter off, leaving only colour on.
        flashFab.performClick();
        filter.performClick();
        settle();
        assertFalse(preferences.getBoolean("flash_mode", true));
        assertEquals(R.drawable.ic_flash_on_24dp, shadowOf(flashFab.getDrawable()).getCreatedFromResId());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        binding.progress.performClick();
        settle();
        double[] middle = middle(new File(preview().getResultImagePath()));
        // With colour on, the red block stays red in the middle: red more than 100 above blue.
        assertTrue(middle[2] > middle[0] + 100);
    }

    /** Job 6: a touch shows the focus mark at the touch, then SUCCESS or ERROR, hidden 2 s later. */
    @Test
    public void tapToFocusShowsMarkResultAndHides() {
        open(launcher());
        // The focus mark is found as the seventh child of the HUD's parent, by position.
        ImageView mark = (ImageView) ((ViewGroup) binding.hud.getParent()).getChildAt(6);
        // Half the mark's size is taken off the touch point so the mark is centred on it: margins
        // 800 - half and 500 - half.
        int half = app.getResources().getDimensionPixelSize(R.dimen.manual_focus) / 2;
        touch(500, 800);
        // Applies pending binding changes so visibility and margins are current.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertMargins(800 - half, 500 - half, mark);
        assertStroke(R.color.colorPrimary, mark);
        // Idling lets the autofocus result through; green marks SUCCESS.
        shadowOf(Looper.getMainLooper()).idle();
        assertStroke(R.color.green, mark);
        // Still visible at 1900 ms and gone at 2000 ms: the mark hides 2 s after the result.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, mark.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, mark.getVisibility());

        touch(300, 400);
        // A failed autofocus is invoked explicitly, which turns the stroke red.
        device.invokeAutoFocusCallback(false, camera());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertStroke(R.color.red, mark);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, mark.getVisibility());
    }

    /** Job 9: the close button finishes the camera screen. */
    @Test
    public void closeButtonFinishes() {
        open(launcher());
        labelled(R.string.label_close, false).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The test page with a red block in its middle, so grey and colour results differ there. */
    private static Mat redPage(String qr) {
        Mat page = TestImages.page(1920, 1080, qr);
        // A filled (thickness -1) 200x160 block in BGR red around the picture's middle (960, 540),
        // so grey and colour results differ there.
        Imgproc.rectangle(page, new Point(860, 460), new Point(1060, 620), new Scalar(0, 0, 220), -1);
        return page;
    }

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, CameraActivity.class);
    }

    private Intent starter(boolean qr) {
        // Starts through ScannerStarter, then pops the intent it started so open can build the
        // screen from it.
        ScannerFeatureComponent.get().scannerStarter().start(OUTPUT, qr, app);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the screen and brings its camera surface up. */
    private void open(Intent intent) {
        // setup() runs the lifecycle to resumed before the surface exists.
        activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        binding = ReflectionHelpers.getField(activity, "binding");
        // The presenter's imageProcessor is a Handler; its looper is the worker that settle must
        // idle.
        worker = ((android.os.Handler) ReflectionHelpers.getField(activity.cameraPresenter, "imageProcessor")).getLooper();
        // Creating the surface fires the holder callbacks that open the camera; settle lets that
        // finish before the opened camera is read.
        ShadowPhotoCamera.createSurface(binding.surfaceView);
        settle();
        device = ShadowPhotoCamera.getOpened();
    }

    private Camera camera() {
        return ReflectionHelpers.getField(activity.cameraPresenter, "camera");
    }

    /** Runs the worker and the main looper until both are idle. */
    private void settle() {
        // Worker results post back to the main looper and main work can post to the worker, so
        // both are idled until the main looper stays idle.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            main.idle();
            shadowOf(worker).idle();
        } while (!main.isIdle());
    }

    private void frame(byte[] nv21) {
        // After the frame is handled, the main clock moves 500 ms so work posted with a delay runs
        // before the next frame.
        device.invokePreviewCallback(nv21);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    private int hudShapes() {
        // The HUD's shape list holds 1 entry while a box is drawn and 0 once it is cleared.
        return ((List<?>) ReflectionHelpers.getField(binding.hud, "shapes")).size();
    }

    private float progress() {
        return ReflectionHelpers.getField(binding.progress, "value");
    }

    /** The document of the preview screen that the camera screen opened, or null. */
    private ResultDocument preview() {
        // Drains started-for-result intents until it finds the preview's, checking that both image
        // files exist; the intents are consumed, so a later call does not see the same one.
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (PreviewActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                ResultDocument document = started.intent.getParcelableExtra("result_data");
                assertTrue(new File(document.getResultImagePath()).isFile());
                assertTrue(new File(document.getOriginalImagePath()).isFile());
                return document;
            }
        }
        return null;
    }

    /** The BGR pixel in the middle of a saved JPEG. */
    private static double[] middle(File jpeg) {
        Mat mat = Imgcodecs.imread(jpeg.getPath());
        // Mat.get returns the channels in BGR order, so index 2 is red.
        return mat.get(mat.rows() / 2, mat.cols() / 2);
    }

    private void touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, in the HUD's own coordinates.
        binding.hud.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** The preset bar's ImageView (or the floating button) with that content description. */
    private ImageView labelled(int label, boolean fab) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, app.getString(label),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : views) {
            // The fab flag picks a FloatingActionButton or any other ImageView with that
            // description.
            if (view instanceof ImageView && fab == view instanceof FloatingActionButton) {
                return (ImageView) view;
            }
        }
        throw new AssertionError("no view labelled " + app.getString(label));
    }

    private static void assertSize(int width, int height, Camera.Size size) {
        // Compared as text so a failure shows both sizes.
        assertEquals(width + "x" + height, size.width + "x" + size.height);
    }

    private static void assertMargins(int top, int left, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Compared as "top,left" text so a failure shows both margins.
        assertEquals(top + "," + left, params.topMargin + "," + params.leftMargin);
    }

    private void assertStroke(int color, ImageView mark) {
        // Reads the stroke colour the mark's GradientDrawable was given.
        assertEquals(ContextCompat.getColor(app, color),
                shadowOf((GradientDrawable) mark.getDrawable()).getStrokeColor());
    }
}
