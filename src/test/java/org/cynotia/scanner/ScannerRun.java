/*
 * Drives a single scan end to end under Robolectric and prints each step's output into a run
 * folder. It feeds the photo to the fake camera, grants permissions and camera features, and
 * starts CameraActivity either as the launcher would or through the scanner starter with an output
 * Uri. It then feeds preview frames until a preview screen is started for result or the picture is
 * taken, saving screenshots along the way. Next it presses Done or Share on PreviewActivity and,
 * for a caller, hands the preview's result back to the camera screen so it can report what its
 * caller would receive. idle() keeps lastToast and the taken flag up to date between steps and
 * needs the worker looper, which is found after setup.
 */
package org.cynotia.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.di.ScannerFeatureComponent;
import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.ui.camera.CameraActivity;
import org.cynotia.feature_scanner_impl.ui.preview.PreviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the host's part (a phone screen, the camera device seeing a photo, the caller
 * or the launcher) for one scan and prints what comes out. Not part of the test run; run it with
 * mvn -B -q test -Dtest=ScannerRun -Dphoto=page.jpg [-Dqr=true] [-Dlauncher=true]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = ShadowPhotoCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerRun {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The output folder, under the build.dir property or "target", where copies and screenshots
     * are kept.
     */
    private File dir;
    /**
     * The looper of the thread named "Worker Thread", found once CameraActivity has been set up;
     * idle() runs it.
     */
    private Looper worker;
    private String lastToast;
    /**
     * Becomes true once the process_image toast appears and stays true, which ends the frame loop.
     */
    private boolean taken;

    @Test
    public void run() throws Exception {
        String photo = System.getProperty("photo");
        // Boolean.getBoolean is true only when the system property is set to "true".
        boolean qr = Boolean.getBoolean("qr"), launcher = Boolean.getBoolean("launcher");
        dir = new File(System.getProperty("build.dir", "target"), "run");
        dir.mkdirs();
        System.out.println("photo " + photo + (launcher ? ", started by the launcher" : ", started by a caller, qr=" + qr));
        ShadowPhotoCamera.setPhoto(Files.readAllBytes(new File(photo).toPath()));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both features are reported as present, so the camera code finds autofocus and flash
        // support.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);

        // the scanner starts as the launcher or a caller starts it
        File output = new File(dir, "output.jpg");
        // The file is removed first so that a file left from an earlier run is not reported as
        // this run's output.
        output.delete();
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, CameraActivity.class);
        // A caller needs the media provider registered under MediaStore's authority before the
        // starter runs; the intent the starter fires then replaces the launcher intent.
        if (!launcher) {
            Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
            ScannerFeatureComponent.get().scannerStarter().start(Uri.fromFile(output), qr, app);
            start = shadowOf(app).getNextStartedActivity();
        }
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            worker = "Worker Thread".equals(looper.getThread().getName()) ? looper : worker;
        }

        // the camera surface comes up
        SurfaceView surfaceView = camera.findViewById(R.id.surfaceView);
        ShadowPhotoCamera.createSurface(surfaceView);
        idle();

        // preview frames until the scanner takes the picture by itself or stops
        ShadowPhotoCamera device = ShadowPhotoCamera.getOpened();
        // The preview frame is fed repeatedly below, and the decoded picture serves as the camera
        // image in screenshots.
        byte[] frame = device.previewFrame(), picture = device.picture();
        Bitmap seen = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        while (shadowOf(camera).getNextStartedActivityForResult() != null) {
            // the scanner's own start is listed there too
        }
        ShadowActivity.IntentForResult preview = null;
        int frames = 0;
        // The loop feeds up to 30 frames and stops as soon as a preview screen is started or the
        // picture is taken.
        while (frames++ < 30 && preview == null && !taken) {
            device.invokePreviewCallback(frame);
            idle();
            preview = shadowOf(camera).getNextStartedActivityForResult();
            if (preview == null && !taken) {
                screenshot(camera, seen, "camera.png");
            }
        }
        // The final loop check increments frames once more, so frames - 1 is the number fed: after
        // a preview on the first frame, frames is 2.
        System.out.println(frames - 1 + " preview frames, camera screen in " + new File(dir, "camera.png"));
        if (preview == null) {
            System.out.println("no preview screen: " + (taken
                    ? "the picture was taken, but no document opened" : "no page found"));
            return;
        }

        // the preview screen: Done (caller) or Share (launcher)
        ResultDocument document = preview.intent.getParcelableExtra(PreviewActivity.EXTRA_RESULT);
        // Both images are described and copied into the run folder so they are kept.
        System.out.println("result   " + describe(document.getResultImagePath(), "result.jpg")
                + "\noriginal " + describe(document.getOriginalImagePath(), "original.jpg")
                + "\nqr code  " + document.getQrCodeResult());
        PreviewActivity previewActivity =
                Robolectric.buildActivity(PreviewActivity.class, preview.intent).setup().get();
        idle();
        screenshot(previewActivity, null, "preview.png");
        String press = app.getString(launcher ? R.string.label_share : R.string.label_done);
        System.out.println("preview screen in " + new File(dir, "preview.png") + ", press " + press);
        ArrayList<View> buttons = new ArrayList<>();
        previewActivity.getWindow().getDecorView()
                .findViewsWithText(buttons, press, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        buttons.get(0).performClick();
        idle();
        if (launcher) {
            // The share chooser wraps the actual send intent in EXTRA_INTENT.
            Intent chooser = shadowOf(previewActivity).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("share " + chooser.getAction() + " \"" + chooser.getStringExtra(Intent.EXTRA_TITLE)
                    + "\": " + send.getAction() + " " + send.getType() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
            return;
        }
        // the preview's result goes back to the camera screen, which answers its caller
        shadowOf(camera).receiveResult(preview.intent, shadowOf(previewActivity).getResultCode(),
                shadowOf(previewActivity).getResultIntent());
        idle();
        int code = shadowOf(camera).getResultCode();
        Intent result = shadowOf(camera).getResultIntent();
        System.out.println("caller got " + (code == Activity.RESULT_OK ? "RESULT_OK" : "result " + code)
                + (camera.isFinishing() ? ", scanner closed" : ""));
        if (result != null) {
            System.out.println("  EXTRA_OUTPUT " + result.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                    + "\n  qr_code      " + result.getStringExtra(CameraActivity.EXTRA_QR_CODE)
                    + "\n  file_path    " + result.getStringExtra(CameraActivity.EXTRA_FILE_PATH));
        }
        // A null name only describes the output file and does not copy it.
        System.out.println("  output file  " + describe(output.getPath(), null));
    }

    // runs the main looper (a frame's time, so layout happens) and the worker until both are
    // idle, printing each new toast
    private void idle() {
        do {
            // Advancing 20 ms moves the main looper's clock by about one frame, so delayed layout
            // and posted work both run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            String toast = ShadowToast.getTextOfLatestToast();
            // The OR keeps taken true once the picture toast has shown, even after later toasts
            // replace it.
            taken |= app.getString(R.string.process_image).equals(toast);
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("toast: " + (lastToast = toast));
            }
            // The worker can post back to the main looper, so the loop repeats until the main
            // looper has nothing left to run.
            shadowOf(worker).idle();
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * The host's media scanner, which Android asks when an IMAGE_CAPTURE intent with a file Uri
     * starts (apps targeting below R): the caller's file stays a file.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // Answers any call with a file Uri for the given path, so the caller's output stays a
            // plain file.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        /**
         * Returning true marks the provider as loaded; the other methods are stubs that return
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // describes the file and, given a name, copies it under target/run (the sandbox's files go)
    private String describe(String path, String name) throws IOException {
        // A null or absent path is reported, not thrown.
        if (path == null || !new File(path).exists()) {
            return path + " (missing)";
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image size without decoding pixels; for a file that is not an image,
        // outWidth and outHeight come back as -1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        String text = path + " (" + new File(path).length() + " bytes, " + bounds.outWidth + "x" + bounds.outHeight + ")";
        if (name != null) {
            Files.copy(new File(path).toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            text += ", kept as " + new File(dir, name);
        }
        return text;
    }

    // draws the screen into a PNG; on the camera screen what the camera sees goes under the
    // surface view, turned as the display (orientation 90) shows it
    private void screenshot(Activity activity, Bitmap seen, String name) throws IOException {
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = root.getBackground();
        if (seen != null) {
            View surface = activity.findViewById(R.id.surfaceView);
            int[] at = new int[2];
            surface.getLocationInWindow(at);
            // Moves the origin to the surface's top-right corner, then turns 90° clockwise, so the
            // landscape picture runs down the surface; the target rect therefore swaps the
            // surface's height and width.
            canvas.translate(at[0] + surface.getWidth(), at[1]);
            canvas.rotate(90);
            canvas.drawBitmap(seen, null, new Rect(0, 0, surface.getHeight(), surface.getWidth()), null);
            // The transform is reset so the views draw in their own coordinates.
            canvas.setMatrix(null);
            // The background is removed so it does not paint over the camera image, and it is
            // restored after drawing.
            root.setBackground(null);
        }
        root.draw(canvas);
        root.setBackground(background);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
