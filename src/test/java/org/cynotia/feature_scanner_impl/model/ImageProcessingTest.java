/*
 * Robolectric tests that drive ImageProcessorImpl on a real HandlerThread looper. Each test queues
 * ImageProcessorMessage commands through prepareMessage and send, then calls drain() to wait until
 * the worker is idle. It reads the box or document that the Results listener kept. Mode flags are
 * sent as messages ahead of TAKE, so they take effect in order. Test pictures come from TestImages
 * and are in the processor's landscape BGR form.
 */
package org.cynotia.feature_scanner_impl.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.shapes.Shape;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cynotia.feature_scanner_impl.model.impl.ImageProcessorImpl;
import org.cynotia.feature_scanner_impl.model.qrcode.ControlListQRCodeFinder;
import org.cynotia.feature_scanner_impl.pojo.ImageProcessorMessage;
import org.cynotia.feature_scanner_impl.pojo.ImageProcessorMessage.Command;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.scanner.ShadowPhotoCamera;
import org.cynotia.scanner.TestImages;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;

/**
 * The image-processing rules: document search, warp, enhancement modes and the QR corner, through
 * ImageProcessorImpl on a worker looper as the component builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageProcessingTest {

    /**
     * Scalars are BGR, so RED is B 40, G 40, R 160, with a grey value of about 76. BLUE has a grey
     * value of about 62.
     */
    private static final Scalar RED = new Scalar(40, 40, 160);
    private static final Scalar BLUE = new Scalar(160, 60, 30);

    private HandlerThread worker;
    private ImageProcessor processor;
    private final Results results = new Results();

    @Before
    public void setUp() {
        nu.pattern.OpenCV.loadLocally();
        // A real worker thread stands in for the component's looper, so messages run off the test
        // thread and results are read only after drain().
        worker = new HandlerThread("Worker Thread");
        worker.start();
        processor = new ImageProcessorImpl(worker.getLooper());
        // The listener is set before any message is sent, so every result is caught and
        // hasPreview() is true.
        processor.setImageProcessorListener(results);
    }

    @After
    public void tearDown() {
        // Quitting the looper ends the worker thread. Messages still queued are dropped.
        worker.quit();
    }

    /** Live detection: a page in an NV21 preview frame gives a box and clears busy. */
    @Test
    public void previewFindsPageAndClearsBusy() {
        // Busy is set first. The preview handler clears it in its finally block, so isBusy()
        // returning false proves the frame was handled.
        processor.setBusy(true);
        // The page is converted to NV21 bytes and back, following the same path as camera preview
        // frames.
        send(Command.PREVIEW, processor.createPreviewMat(ShadowPhotoCamera.nv21(TestImages.page(1920, 1080, null)), 1920, 1080));
        assertNotNull(drain().box);
        assertFalse(processor.isBusy());
    }

    /** Without a page neither the preview nor the taken picture finds one; nothing is processed. */
    @Test
    public void tableWithoutPageIsNotFound() {
        send(Command.PREVIEW, processor.createPreviewMat(ShadowPhotoCamera.nv21(TestImages.table(1920, 1080)), 1920, 1080));
        // Both messages queue on one looper and run in order, so one drain covers both.
        send(Command.TAKE, TestImages.table(1920, 1080));
        ScannedDocument doc = drain().doc;
        // boxCalled tells a callback with null apart from no callback at all.
        assertTrue(results.boxCalled);
        assertNull(results.box);
        assertNull(doc.getQuadrilateral());
        assertNull(doc.getProcessed());
    }

    /** Capture: a perspective-skewed page is warped flat to the page alone, grey by default. */
    @Test
    public void takeWarpsSkewedPageFlatAndGrey() {
        Mat picture = TestImages.table(1920, 1080);
        Point[] c = TestImages.pageCorners(1920, 1080);
        // The top corners are moved in by 4% of the page width and down 15 pixels, which makes a
        // trapezoid. For example, a 1000-pixel-wide page is narrowed by 40 pixels on each side at
        // the top.
        double in = (c[1].x - c[0].x) * 0.04;
        Imgproc.fillConvexPoly(picture, new MatOfPoint(new Point(c[0].x + in, c[0].y + 15),
                new Point(c[1].x - in, c[1].y + 15), c[2], c[3]), new Scalar(235, 238, 240));
        // The dark red mark inside the page is what the grey check below must turn grey.
        Imgproc.rectangle(picture, new Point(900, 500), new Point(1000, 600), RED, -1);
        send(Command.TAKE, picture);
        Mat processed = drain().doc.getProcessed();
        assertNotNull(processed);
        // The warped width over height must be near the square root of two, within 0.05.
        assertEquals(1.41, (double) processed.cols() / processed.rows(), 0.05);
        int w = processed.cols(), h = processed.rows(), m = h / 20;
        for (Rect corner : new Rect[] {new Rect(0, 0, m, m), new Rect(w - m, 0, m, m),
                new Rect(0, h - m, m, m), new Rect(w - m, h - m, m, m)}) {
            // Each corner square is h/20 on a side. A channel-0 mean above 200 there means the
            // warp stopped at the page edge without taking in table.
            assertTrue("table in a corner", Core.mean(processed.submat(corner)).val[0] > 200);
        }
        // A spread of zero means every pixel has B=G=R, so the red mark came out grey.
        assertEquals("B=G=R", 0, maxChannelSpread(processed), 0);
    }

    /** Colour mode keeps a coloured mark coloured, scaled by COLOR_GAIN. */
    @Test
    public void colourModeKeepsColourScaledByGain() {
        Mat picture = TestImages.page(1920, 1080, null);
        Imgproc.rectangle(picture, new Point(900, 200), new Point(1020, 300), RED, -1);
        // COLOR_MODE is queued before TAKE, so the flag is already set on the worker when the
        // picture is processed.
        send(Command.COLOR_MODE, true);
        send(Command.TAKE, picture);
        Mat processed = drain().doc.getProcessed();
        // The point 14% down and halfway across the warped page is taken to lie inside the mark.
        // Its blue and red channels are expected near 40 and 160 times COLOR_GAIN, within 2.
        double[] mark = processed.get(processed.rows() * 14 / 100, processed.cols() / 2);
        assertEquals(40 * ImageProcessor.COLOR_GAIN, mark[0], 2);
        assertEquals(160 * ImageProcessor.COLOR_GAIN, mark[2], 2);
    }

    /**
     * Filter mode: paper white, ink of any size kept: thin text lines and a large filled stamp
     * black in grey mode (only black and white), the stamp in its own stretched colour in colour mode.
     */
    @Test
    public void filterModeKeepsThinAndLargeInkOnWhitePaper() {
        Mat picture = TestImages.page(1920, 1080, null);
        Point[] c = TestImages.pageCorners(1920, 1080);
        double pw = c[1].x - c[0].x, ph = c[3].y - c[0].y;
        Imgproc.circle(picture, new Point(c[0].x + pw * 0.8, c[0].y + ph * 0.8), (int) (pw / 12), BLUE, -1);
        send(Command.FILTER_MODE, true);
        // A clone goes to the first run so that the untouched original is still there for the
        // colour run below.
        send(Command.TAKE, picture.clone());
        Mat processed = drain().doc.getProcessed();
        Mat grey = new Mat();
        Imgproc.cvtColor(processed, grey, Imgproc.COLOR_BGR2GRAY);
        Mat between = new Mat();
        // This counts grey values from 1 to 254, so zero means the output is strictly black and
        // white.
        Core.inRange(grey, new Scalar(1), new Scalar(254), between);
        assertEquals(0, Core.countNonZero(between));
        assertEquals(0, maxChannelSpread(processed), 0);
        int h = processed.rows(), x = processed.cols() / 2;
        for (int line = 0; line < 8; line++) {
            double y = h * (0.25 + line / 12.0);
            assertEquals("text line " + line, 0, grey.get((int) (y + h / 160.0), x)[0], 0);
            assertEquals("paper below line " + line, 255, grey.get((int) (y + h * 0.05), x)[0], 0);
        }
        // The stamp was drawn at 80% of the page's width and height, which after warping is 80% of
        // the processed image.
        int sx = processed.cols() * 8 / 10, sy = h * 8 / 10;
        assertEquals("stamp", 0, grey.get(sy, sx)[0], 0);

        // FILTER_MODE stays on, so this run combines colour and filter.
        send(Command.COLOR_MODE, true);
        send(Command.TAKE, picture);
        processed = drain().doc.getProcessed();
        // h comes from the first run on the same picture. At h/10 down in the stamp's column only
        // paper is expected, and it must be pure white.
        assertArrayEquals("paper", new double[] {255, 255, 255}, processed.get(h / 10, sx), 0);
        double[] stamp = processed.get(sy, sx);
        for (int i = 0; i < 3; i++) {
            // Each stamp channel must equal BLUE stretched. Channel 0, for example, should be 160
            // × COLOR_GAIN + COLOR_BIAS, within 2.
            assertEquals("stamp channel " + i, BLUE.val[i] * ImageProcessor.COLOR_GAIN + ImageProcessor.COLOR_BIAS, stamp[i], 2);
        }
    }

    /** QR search: found only in the control corner (top left width/4 square). */
    @Test
    public void qrCodeFoundOnlyInControlCorner() {
        ControlListQRCodeFinder finder = new ControlListQRCodeFinder();
        // The code must be found at two resolutions, be absent from a page without one, and be
        // missed once a 180-degree turn moves it out of the top left corner.
        assertEquals("text", finder.find(TestImages.page(3840, 2160, "text")));
        assertEquals("text", finder.find(TestImages.page(1920, 1080, "text")));
        assertNull(finder.find(TestImages.page(1920, 1080, null)));
        Mat turned = TestImages.page(1920, 1080, "text");
        Core.rotate(turned, turned, Core.ROTATE_180);
        assertNull(finder.find(turned));
    }

    /** A device with the rotation bug: the upside-down picture is straightened, page and QR found. */
    @Test
    public void bugRotateStraightensUpsideDownPicture() {
        Mat turned = TestImages.page(1920, 1080, "text");
        Core.rotate(turned, turned, Core.ROTATE_180);
        // Set directly rather than by message, because straighten runs inside createMat on the
        // calling thread.
        processor.setBugRotate(true);
        send(Command.QR_CODE_MODE, true);
        // The upside-down page's JPEG bytes go through createMat, which decodes them and turns
        // them back 180 degrees before TAKE.
        send(Command.TAKE, processor.createMat(TestImages.jpeg(turned), 1920, 1080));
        ScannedDocument doc = drain().doc;
        assertNotNull(doc.getQuadrilateral());
        assertEquals("text", doc.getQrCodeResult());
    }

    // Waits (bounded) until the worker has handled every message sent so far.
    private Results drain() {
        CountDownLatch idle = new CountDownLatch(1);
        // Posted behind everything already queued. The looper runs in order, so the latch opens
        // only after those messages finish.
        new Handler(worker.getLooper()).post(idle::countDown);
        try {
            // The 60-second bound makes a stuck worker fail the test instead of hanging it.
            assertTrue("worker busy too long", idle.await(60, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Then runs tasks waiting on Robolectric's paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    private void send(Command command, Object value) {
        // The message is bound to the processor's handler, and obj carries the command and value
        // that handleMessage casts back.
        Message message = processor.prepareMessage();
        message.obj = new ImageProcessorMessage(command, value);
        processor.send(message);
    }

    // Largest difference between two colour channels of any pixel.
    private static double maxChannelSpread(Mat bgr) {
        // Only B–G and G–R are compared. When both are zero, B–R is zero too, and that zero case
        // is the one the tests assert.
        List<Mat> c = new ArrayList<>();
        Core.split(bgr, c);
        Mat d = new Mat();
        Core.absdiff(c.get(0), c.get(1), d);
        double max = Core.minMaxLoc(d).maxVal;
        Core.absdiff(c.get(1), c.get(2), d);
        return Math.max(max, Core.minMaxLoc(d).maxVal);
    }

    /** Listener that keeps the last results. */
    private static class Results implements ImageProcessorListener {
        /**
         * These fields are volatile because the worker thread writes them and the test thread
         * reads them after drain().
         */
        volatile Shape box;
        volatile boolean boxCalled;
        volatile ScannedDocument doc;

        @Override
        public void onFindDocumentBox(Shape documentArea) {
            // This may be null when no page was found, which is why boxCalled is tracked on its
            // own.
            box = documentArea;
            boxCalled = true;
        }

        @Override
        public void onScanResult(ScannedDocument data) {
            doc = data;
        }
    }
}
