/*
 * Robolectric checks of the scanner's coordinate mappings and its result parcel. The camera test
 * reads the angle markers the camera screen shows and compares them with
 * ImageProcessorImpl.getBestArea turned onto the screen. The drawBox test works out the bounds of
 * the drawn path. The edit test sends touches to EditActivity's corner views and reads both their
 * screen centres and the contour stored in its intent. The parcel test writes ResultDocument out
 * and back through a Parcel. The only shared state is the application, which gives permissions,
 * resources and intents.
 */
package org.cynotia.feature_scanner_impl.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;


import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.databinding.ActivityCameraBinding;
import org.cynotia.feature_scanner_impl.databinding.ActivityEditBinding;
import org.cynotia.feature_scanner_impl.model.impl.ImageProcessorImpl;
import org.cynotia.feature_scanner_impl.pojo.BestArea;
import org.cynotia.feature_scanner_impl.pojo.Quadrilateral;
import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.feature_scanner_impl.ui.camera.CameraActivity;
import org.cynotia.feature_scanner_impl.ui.edit.EditActivity;
import org.cynotia.scanner.ShadowPhotoCamera;
import org.cynotia.scanner.TestImages;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules under jobs 1, 7 and 8: best-area geometry, box drawing, edit mapping, the document parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = ShadowPhotoCamera.class)
public class GeometryTest {

    /**
     * Used to grant permissions, resolve resource sizes and address intents for the activities
     * built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** getBestArea, in EditPresenter's screen mapping, is the frame the camera's markers show. */
    @Test
    public void bestAreaIsTheCameraMarkersFrame() {
        // The fake camera must have its photo before CameraActivity opens the device, which
        // happens during setup below.
        ShadowPhotoCamera.setPhoto(TestImages.jpeg(TestImages.table(1920, 1080)));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        // Surface creation posts work to the main looper, so idling it lets the markers and the
        // surface's layout size be set before they are read.
        ShadowPhotoCamera.createSurface(surface);
        shadowOf(Looper.getMainLooper()).idle();
        BestArea markers = ((ActivityCameraBinding) DataBindingUtil.bind(root(camera))).getBestArea();
        int w = surface.getLayoutParams().width, h = surface.getLayoutParams().height;
        // Marker positions are their top-left corners; adding the marker size m reaches the outer
        // corner: right for north-east, right and down for south-east, down for south-west, none
        // for north-west.
        int m = app.getResources().getDimensionPixelSize(R.dimen.angle_marker);

        // getBestArea works in a frame a quarter-turned from the screen and scaled by w/500:
        // screen x is w minus y times ratio, screen y is x times ratio, so a point (0, 0) lands on
        // (w, 0), the north-east corner.
        Point[] area = new ImageProcessorImpl(Looper.getMainLooper()).getBestArea(w, h);
        float ratio = w / 500f;
        float[][] expected = {
                {markers.getNorthEast().getLeft() + m, markers.getNorthEast().getTop()},
                {markers.getSouthEast().getLeft() + m, markers.getSouthEast().getTop() + m},
                {markers.getSouthWest().getLeft(), markers.getSouthWest().getTop() + m},
                {markers.getNorthWest().getLeft(), markers.getNorthWest().getTop()}};
        // Each of the four points must be within 3 px of its marker corner, in the order
        // north-east, south-east, south-west, north-west.
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], w - area[i].y * ratio, 3);
            assertEquals(expected[i][1], area[i].x * ratio, 3);
        }
    }

    /** drawBox: PointF boxes scaled by height/500, Point boxes unscaled, both turned a quarter; size swapped. */
    @Test
    public void drawBoxTurnsAndScales() {
        // The height of 1000 gives PointF boxes a scale of 1000/500 = 2, and the turn maps (x, y)
        // to (1000 - s*y, s*x): y 50..150 becomes x' 700..900 and x 100..200 becomes y' 200..400.
        Size preview = new Size(800, 1000);
        Shape scaled = Util.drawBox(new PointF[] {new PointF(100, 50), new PointF(200, 50),
                new PointF(200, 150), new PointF(100, 150)}, preview);
        assertEquals(new RectF(700, 200, 900, 400), bounds(scaled));
        // With no scaling (s = 1), the same turn gives x' = 1000 - y, so 850..950, and y' = x, so
        // 100..200.
        Shape plain = Util.drawBox(new Point[] {new Point(100, 50), new Point(200, 50),
                new Point(200, 150), new Point(100, 150)}, preview);
        assertEquals(new RectF(850, 100, 950, 200), bounds(plain));
    }

    /** Edit: corners map to the centred preview, drags (raw) are offset, clamped and mapped back. */
    @Test
    public void editDragIsClampedAndMappedBack() {
        // a 4:3 picture: a 1080x1440 preview, 240 px below the screen's top
        ScannedDocument scan = new ScannedDocument(TestImages.table(1440, 1080));
        // With ratio 2.16, the point (100, 100) becomes 216 on both axes, and the turn puts it at
        // screen x 1080 - 216 = 864 and screen y 216 + 240 = 456.
        scan.setQuadrilateral(new Quadrilateral(null, new Point[] {new Point(100, 100),
                new Point(500, 100), new Point(500, 400), new Point(100, 400)}));
        Intent start = new Intent(app, EditActivity.class).putExtra("result_data", new ResultDocument(scan));
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityEditBinding binding = DataBindingUtil.bind(root(edit));
        // This array is read once, before the drags; the assertions below see the dragged values
        // through it.
        PointF[] contour = edit.getIntent().<ResultDocument>getParcelableExtra("result_data").getContour();
        // (100, 100) at ratio 2.16 in the preview, seen on the screen
        assertArrayEquals(new float[] {864, 456}, onScreen(binding.corners.getChildAt(0)), 1);

        // A touch far beyond the top-right is clamped to the preview's corner (1080, 240), which
        // maps back to contour point (0, 0).
        drag(binding.corners.getChildAt(0), 2000, -50);
        assertArrayEquals(new float[] {1080, 240}, onScreen(binding.corners.getChildAt(0)), 1);
        assertEquals(new PointF(0, 0), contour[0]);
        // The screen centre (540, 960) maps back to ((960 - 240) / 2.16, (1080 - 540) / 2.16).
        drag(binding.corners.getChildAt(2), 540, 960);
        assertArrayEquals(new float[] {540, 960}, onScreen(binding.corners.getChildAt(2)), 1);
        assertEquals(720 / 2.16f, contour[2].x, 0.01);
        assertEquals(540 / 2.16f, contour[2].y, 0.01);
        // The touch is clamped to the preview's bottom-left (0, 1680), which maps back to ((1680 -
        // 240) / 2.16, 1080 / 2.16).
        drag(binding.corners.getChildAt(3), -10, 3000);
        assertEquals(1440 / 2.16f, contour[3].x, 0.01);
        assertEquals(1080 / 2.16f, contour[3].y, 0.01);
    }

    /** ResultDocument survives a parcel with every field, and with no contour. */
    @Test
    public void resultDocumentParcelsRoundTrip() {
        ScannedDocument scan = new ScannedDocument(TestImages.table(1920, 1080));
        scan.setOrigPath("orig.jpg");
        scan.setProcessPath("doc.jpg");
        scan.setQrCodeResult("QR");
        scan.setQuadrilateral(new Quadrilateral(null, new Point[] {new Point(1.5, 2), new Point(3, 4),
                new Point(5, 6), new Point(7, 8.25)}));
        ResultDocument full = new ResultDocument(scan);
        // The flag is set to true so that the boolean's round trip is checked against its default.
        full.setSelfRun(true);
        ResultDocument copy = parcel(full);
        assertEquals("doc.jpg", copy.getResultImagePath());
        assertEquals("orig.jpg", copy.getOriginalImagePath());
        assertEquals(full.getOriginalWidth(), copy.getOriginalWidth());
        assertEquals(full.getOriginalHeight(), copy.getOriginalHeight());
        assertArrayEquals(full.getContour(), copy.getContour());
        assertEquals("QR", copy.getQrCodeResult());
        assertTrue(copy.isSelfRun());

        // With no quadrilateral and no QR result, the null contour and null QR text must also
        // survive, and selfRun must come back false.
        ResultDocument bare = new ResultDocument(new ScannedDocument(TestImages.table(640, 480)));
        copy = parcel(bare);
        assertNull(copy.getContour());
        assertNull(copy.getQrCodeResult());
        assertEquals(bare.getOriginalHeight(), copy.getOriginalHeight());
        assertFalse(copy.isSelfRun());
    }

    private static ResultDocument parcel(ResultDocument document) {
        Parcel parcel = Parcel.obtain();
        document.writeToParcel(parcel, 0);
        // Reading has to start again from the beginning; without the rewind, CREATOR would read
        // past the written data.
        parcel.setDataPosition(0);
        ResultDocument copy = ResultDocument.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The bounds of the path a shape draws. */
    private static RectF bounds(Shape shape) {
        // The bitmap's size does not matter, because only the first path the shadow canvas records
        // is measured.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        shape.draw(canvas, new Paint());
        RectF bounds = new RectF();
        shadowOf(canvas).getDrawnPath(0).computeBounds(bounds, true);
        return bounds;
    }

    private static void drag(View corner, float rawX, float rawY) {
        // Only ACTION_DOWN is sent, and the given coordinates stand as the raw screen position,
        // since View.dispatchTouchEvent applies no offset.
        corner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rawX, rawY, 0));
    }

    private static float[] onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Returns the view's centre in screen pixels: its top-left on the screen plus half its
        // size.
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private static View root(Activity activity) {
        // DataBindingUtil.bind needs the inflated layout root, which is the content frame's first
        // child.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
