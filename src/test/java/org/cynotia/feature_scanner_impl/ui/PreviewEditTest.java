/*
 * Robolectric tests of the scanner's capture-to-preview and preview-to-edit flows on a simulated
 * 1080x1920 xxhdpi phone. Each test builds the real activities and pulls the intent each one
 * starts from its shadow. It builds the next activity from that intent, acts on its bound views,
 * then passes that activity's result back with receiveResult to the activity that asked for it.
 * The scan helper runs a picture through ImageProcessorImpl on the main looper and saves it with
 * FileStorage. The remaining helpers read view geometry, the box the HUD last drew, and wait for
 * the edit screen's background save to finish.
 */
package org.cynotia.feature_scanner_impl.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import org.cynotia.feature_scanner_impl.databinding.ActivityEditBinding;
import org.cynotia.feature_scanner_impl.databinding.ActivityPreviewBinding;
import org.cynotia.feature_scanner_impl.model.ImageProcessorListener;
import org.cynotia.feature_scanner_impl.model.impl.FileStorage;
import org.cynotia.feature_scanner_impl.model.impl.ImageProcessorImpl;
import org.cynotia.feature_scanner_impl.pojo.ImageProcessorMessage;
import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.feature_scanner_impl.ui.camera.CameraActivity;
import org.cynotia.feature_scanner_impl.ui.edit.EditActivity;
import org.cynotia.feature_scanner_impl.ui.preview.PreviewActivity;
import org.cynotia.scanner.TestImages;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7 (preview) and 8 (edit), on a 1080x1920 phone with 1920x1080 pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PreviewEditTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps its roots in a static that outlives each test's own storage folders. */
    @Before
    public void forgetFileProviderRoots() {
        // Clearing this static before every test makes FileProvider resolve its roots again from
        // the paths the current test uses.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Job 7: a capture's preview shows image and QR; Done goes back through the camera to the caller. */
    @Test
    public void doneReturnsTheCaptureThroughTheCamera() {
        // as another app asks (ScannerStarter's intent, plus the caller's own file path)
        Intent start = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setClass(app, CameraActivity.class)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(app.getCacheDir(), "out.jpg")))
                .putExtra(CameraActivity.EXTRA_QR_CODE, true).putExtra(CameraActivity.EXTRA_FILE_PATH, "/sdcard/out.jpg");
        // setup() drives the activity to resumed, so it has read the caller's extras before
        // openDocument runs.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        // QR mode is on and the page carries "ACT-7", so the processed document should carry that
        // text into the preview.
        camera.openDocument(scan(TestImages.page(1920, 1080, "ACT-7"), true));
        // This pops the intent; the same request is handed back to receiveResult later so the
        // camera can match the result to it.
        Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, request).setup().get();
        // Binds the layout the activity already inflated instead of inflating a new one.
        ActivityPreviewBinding binding = DataBindingUtil.bind(root(preview));
        // imread gives the pixel width of the saved result, so equality shows the image view holds
        // that file's bitmap at its own size.
        String resultPath = request.<ResultDocument>getParcelableExtra("result_data").getResultImagePath();
        assertEquals(Imgcodecs.imread(resultPath).cols(), binding.image.getDrawable().getIntrinsicWidth());
        // The QR text view is found by its position as the root's second child, so reordering the
        // layout breaks this lookup.
        TextView qr = (TextView) ((ViewGroup) binding.getRoot()).getChildAt(1);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals("ACT-7", qr.getText().toString());
        // In the caller branch Share is hidden; the self-run test below checks the opposite.
        assertEquals(View.GONE, binding.btnShare.getVisibility());

        // Done must finish the preview with RESULT_OK and a content URI under the app's provider
        // authority, not a file URI.
        binding.btnDone.performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Intent result = shadowOf(preview).getResultIntent();
        Uri uri = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", uri.getScheme());
        assertEquals("org.cynotia.scanner.provider", uri.getAuthority());
        // Feeding the preview's result into the camera must make the camera finish too, passing on
        // the URI, the QR text and the caller's file path unchanged.
        shadowOf(camera).receiveResult(request, Activity.RESULT_OK, result);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent answer = shadowOf(camera).getResultIntent();
        assertEquals(uri, answer.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals("ACT-7", answer.getStringExtra(CameraActivity.EXTRA_QR_CODE));
        assertEquals("/sdcard/out.jpg", answer.getStringExtra(CameraActivity.EXTRA_FILE_PATH));
    }

    /** Job 7, launcher branch: no QR text, Share sends the JPEG through FileProvider, Cancel reopens the camera. */
    @Test
    public void selfRunPreviewSharesAndCancels() {
        // A bare ACTION_MAIN with no caller extras takes the self-run branch.
        Intent start = new Intent(Intent.ACTION_MAIN).setClass(app, CameraActivity.class);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        // qr false and a page with no QR text, so nothing should be shown in the QR slot.
        ScannedDocument document = scan(TestImages.page(1920, 1080, null), false);
        camera.openDocument(document);
        Intent request = shadowOf(camera).getNextStartedActivityForResult().intent;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, request).setup().get();
        ActivityPreviewBinding binding = DataBindingUtil.bind(root(preview));
        // Here the QR view and Done are gone, the reverse of the caller branch.
        assertEquals(View.GONE, ((ViewGroup) binding.getRoot()).getChildAt(1).getVisibility());
        assertEquals(View.GONE, binding.btnDone.getVisibility());

        binding.btnShare.performClick();
        // Share starts a chooser without asking for a result, so the intent is read with
        // getNextStartedActivity.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("org.cynotia.scanner.provider", stream.getAuthority());
        // The URI's last segment matching the processed file's name shows the processed JPEG is
        // the one shared.
        assertEquals(new File(document.getProcessPath()).getName(), stream.getLastPathSegment());

        binding.btnCancel.performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        // A cancelled result with null data must leave the camera running, not finishing.
        shadowOf(camera).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(camera.isFinishing());
    }

    /** Job 8: no contour gives the best area; drags move corners and box; Done warps over the result; Preview shows it. */
    @Test
    public void editWarpsByTheDraggedCornersAndPreviewShowsIt() throws Exception {
        // as when the search found no page: no quadrilateral
        ScannedDocument document = new ScannedDocument(TestImages.page(1920, 1080, null));
        // The files must exist on disk before the preview loads them.
        new FileStorage(app).saveDocument(document, null, null);
        // The preview is started directly with the document, bypassing the camera.
        Intent start = new Intent(app, PreviewActivity.class).putExtra("result_data", new ResultDocument(document));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, start).setup().get();
        ActivityPreviewBinding previewBinding = DataBindingUtil.bind(root(preview));
        previewBinding.btnEdit.performClick();
        // The edit screen is opened for a result; this request is reused for both edit activities
        // and for receiveResult below.
        Intent request = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), request.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, request).setup().get();
        // Runs posted work so the corners and HUD have their positions before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityEditBinding binding = DataBindingUtil.bind(root(edit));

        // the camera's best area on this screen: 80% of 1080 wide, 1.41 times that high, centred
        float[][] bestArea = {{972, 351}, {972, 1569}, {108, 1569}, {108, 351}};
        Point[] page = TestImages.pageCorners(1920, 1080);
        // Box of 864 x 1218: left (1080 - 864) / 2 = 108, top (1920 - 1218) / 2 = 351, so right
        // 972 and bottom 1569; the 2 px tolerance covers 1.41 x 864 = 1218.24 being rounded.
        assertBox(new RectF(108, 351, 972, 1569), box(binding.hud), 2);
        // Corner children go top-right, bottom-right, bottom-left, top-left, matching both
        // bestArea and the order of the page's corners.
        for (int i = 0; i < 4; i++) {
            View corner = binding.corners.getChildAt(i);
            assertEquals(bestArea[i][0], centre(corner)[0], 2);
            assertEquals(bestArea[i][1], centre(corner)[1], 2);
            // the page's corner on the screen: the picture turned a quarter, 1 px a pixel
            float x = (float) (1080 - page[i].y), y = (float) page[i].x;
            // The DOWN point is 30 px off the target, not where the corner sits, so a centre
            // within 0.5 px of the MOVE point shows the corner is placed at the MOVE point itself.
            corner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 30, y + 30, 0));
            corner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
            assertEquals(x, centre(corner)[0], 0.5);
            assertEquals(y, centre(corner)[1], 0.5);
        }
        // The box must follow the dragged corners: index 2 (bottom-left) gives left and bottom,
        // index 0 (top-right) gives right and top.
        assertBox(new RectF((float) (1080 - page[2].y), (float) page[0].x, (float) (1080 - page[0].y),
                (float) page[2].x), box(binding.hud), 0.5);

        // Done hides the buttons at once; the warp is saved off the main thread, so the test waits
        // for finish instead of idling once.
        binding.btnDone.performClick();
        assertEquals(View.GONE, binding.buttons.getVisibility());
        awaitFinish(edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        ResultDocument edited = result.getParcelableExtra("result_data");
        // The edited image is written over the processed path rather than to a new file.
        assertEquals(document.getProcessPath(), edited.getResultImagePath());
        // the page alone, flat (842x1188 portrait), grey: its edges are paper, not table
        Mat saved = Imgcodecs.imread(edited.getResultImagePath());
        // 842 x 1188 keeps about the 1.41 ratio of the page; 3 px allows for corner placement.
        assertEquals(842, saved.cols(), 3);
        assertEquals(1188, saved.rows(), 3);
        Scalar mean = Core.mean(saved);
        // Blue mean matching red mean within 1.5 shows the result is grey; green above 150 in the
        // top 4 rows and left 4 columns shows the crop edges are bright paper.
        assertEquals(mean.val[0], mean.val[2], 1.5);
        assertTrue(Core.mean(new Mat(saved, new Rect(0, 0, saved.cols(), 4))).val[1] > 150);
        assertTrue(Core.mean(new Mat(saved, new Rect(0, 0, 4, saved.rows()))).val[1] > 150);

        // Passing the edit result back must make the preview reload the edited file once the
        // looper runs.
        shadowOf(preview).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved.cols(), previewBinding.image.getDrawable().getIntrinsicWidth());

        // A second edit from the same request is cancelled to check that Cancel finishes the
        // screen.
        EditActivity again = Robolectric.buildActivity(EditActivity.class, request).setup().get();
        ((ActivityEditBinding) DataBindingUtil.bind(root(again))).btnCancel.performClick();
        assertTrue(again.isFinishing());
    }

    /** A picture through the processor's TAKE search (as the camera does), saved by FileStorage. */
    private ScannedDocument scan(Mat photo, boolean qr) {
        // Bound to the main looper, so idling that looper runs the processor's messages on the
        // test thread.
        ImageProcessorImpl processor = new ImageProcessorImpl(Looper.getMainLooper());
        // A one-slot array lets the anonymous listener hand the document out.
        final ScannedDocument[] found = new ScannedDocument[1];
        processor.setImageProcessorListener(new ImageProcessorListener() {
            // The box callback is not needed for this search.
            @Override
            public void onFindDocumentBox(Shape documentArea) {
            }

            @Override
            public void onScanResult(ScannedDocument data) {
                found[0] = data;
            }
        });
        // Messages run in order, so QR mode has to be sent before TAKE for it to apply to this
        // picture.
        send(processor, ImageProcessorMessage.Command.QR_CODE_MODE, qr);
        send(processor, ImageProcessorMessage.Command.TAKE, photo);
        shadowOf(Looper.getMainLooper()).idle();
        // These tests rely on the TAKE search finding the page's quadrilateral in the test image.
        assertNotNull(found[0].getQuadrilateral());
        new FileStorage(app).saveDocument(found[0], null, null);
        return found[0];
    }

    /**
     * Wraps the command and its value in a message taken from the processor's own prepareMessage.
     */
    private static void send(ImageProcessorImpl processor, ImageProcessorMessage.Command command, Object value) {
        Message message = processor.prepareMessage();
        message.obj = new ImageProcessorMessage(command, value);
        processor.send(message);
    }

    /**
     * The first child of the content frame is the layout the activity inflated, which
     * DataBindingUtil.bind can attach to.
     */
    private static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * getX and getY include translation, so this is the centre as drawn within the parent.
     */
    private static float[] centre(View view) {
        return new float[] {view.getX() + view.getWidth() / 2f, view.getY() + view.getHeight() / 2f};
    }

    /** The bounds of the box the HUD draws last. */
    private static RectF box(View hud) {
        // Drawing into a throwaway bitmap lets the shadow canvas record the HUD's paths.
        Canvas canvas = new Canvas(Bitmap.createBitmap(hud.getWidth(), hud.getHeight(), Bitmap.Config.ARGB_8888));
        hud.draw(canvas);
        RectF bounds = new RectF();
        // The last recorded path is the most recently drawn box; its bounds are computed exactly.
        shadowOf(canvas).getDrawnPath(shadowOf(canvas).getPathPaintHistoryCount() - 1).computeBounds(bounds, true);
        return bounds;
    }

    /**
     * The actual bounds are used as the failure message, compared in left, top, right, bottom
     * order.
     */
    private static void assertBox(RectF expected, RectF actual, double delta) {
        assertArrayEquals(actual.toShortString(), new float[] {expected.left, expected.top, expected.right,
                expected.bottom}, new float[] {actual.left, actual.top, actual.right, actual.bottom}, (float) delta);
    }

    /** Waits (bounded) for the ImageSaveThread's result to reach the main looper. */
    private static void awaitFinish(Activity activity) throws InterruptedException {
        // Polls for at most 20 s; each 10 ms sleep lets the save thread work, then idling delivers
        // anything it posted. On timeout it returns and the assertions that follow fail.
        for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

}
