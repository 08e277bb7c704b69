/*
 * Robolectric tests of FileStorage with real OpenCV. They build landscape pictures marked in one
 * corner, save them through the Storage interface and then read the JPEGs back. Each saved file is
 * checked for the clockwise turn, its folder and name, and its EXIF tag. One test covers saving
 * with a destination file and stream, the other covers saving with neither.
 */
package org.cynotia.feature_scanner_impl.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cynotia.feature_scanner_impl.model.impl.FileStorage;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.feature_scanner_impl.utils.Util;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Saving a scan: JPEGs turned 90 degrees clockwise, where they go, the caller's stream, EXIF.
 */
@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on Robolectric's application, so the cache, external storage and Pictures folders are
     * sandboxed directories.
     */
    private final Storage storage = new FileStorage(app);

    @Before
    public void setUp() {
        // Loads the native OpenCV library for the host JVM; Mat operations cannot run without it.
        nu.pattern.OpenCV.loadLocally();
    }

    /** Named file replaced by the turned processed image, copied to the stream, EXIF tagged; original kept. */
    @Test
    public void savesTurnedDocumentToFileStreamAndOriginal() throws Exception {
        // The original is 400x300 and the processed image 300x200, so each saved file can be told
        // apart by its size.
        ScannedDocument doc = new ScannedDocument(marked(400, 300));
        doc.setProcessed(marked(300, 200));
        File dest = new File(app.getCacheDir(), "out/result.jpg");
        dest.getParentFile().mkdirs();
        // The file is filled with three bytes first, so the test shows it is replaced rather than
        // kept or appended to.
        Files.write(dest.toPath(), new byte[] {1, 2, 3});
        final boolean[] closed = {false};
        // close() is overridden only to record the call, and the buffer stays readable for the
        // byte comparison below.
        ByteArrayOutputStream stream = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        storage.saveDocument(doc, dest, stream);

        assertEquals(dest.getAbsolutePath(), doc.getProcessPath());
        assertTurnedMarked(dest, 300, 200);
        // The stream must receive exactly the bytes that ended up in the file.
        assertArrayEquals(Files.readAllBytes(dest.toPath()), stream.toByteArray());
        assertTrue("stream closed", closed[0]);
        assertEquals(Util.getAppNameAndVersion(app),
                new ExifInterface(dest.getAbsolutePath()).getAttribute(ExifInterface.TAG_SOFTWARE));
        File orig = new File(doc.getOrigPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CynotiaScan"), orig.getParentFile());
        // The name must be DOC-, eight date digits, a dash, six time digits, then -orig.jpg.
        assertTrue(orig.getName(), orig.getName().matches("DOC-\\d{8}-\\d{6}-orig\\.jpg"));
        assertTurnedMarked(orig, 400, 300);
    }

    /** No file given: a timestamped DOC-*.jpg in the app's Pictures folder, the original when nothing was processed. */
    @Test
    public void savesTimestampedFileWithoutDestination() {
        // Quoted parts are literal, so this formatter produces names in the same DOC-date-time.jpg
        // shape, taken just before and just after the save.
        SimpleDateFormat format = new SimpleDateFormat("'DOC-'yyyyMMdd-HHmmss'.jpg'", Locale.US);
        String before = format.format(new Date());
        ScannedDocument doc = new ScannedDocument(marked(400, 300));
        storage.saveDocument(doc, null, null);
        String after = format.format(new Date());

        File saved = new File(doc.getProcessPath());
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        // The digits are fixed-width, so string order matches time order. A name stamped between
        // before and after stays in range even if the second changes during the save.
        assertTrue(saved.getName(), saved.getName().compareTo(before) >= 0 && saved.getName().compareTo(after) <= 0);
        // Nothing was processed, so the saved file is the 400x300 original, turned.
        assertTurnedMarked(saved, 400, 300);
    }

    // Landscape grey picture with a red square in its top left corner.
    private static Mat marked(int width, int height) {
        Mat mat = new Mat(height, width, CvType.CV_8UC3, new Scalar(128, 128, 128));
        // Thickness -1 fills the square, which is 60 pixels wide, from (0,0) to (59,59).
        Imgproc.rectangle(mat, new Point(0, 0), new Point(59, 59), new Scalar(0, 0, 255), -1);
        return mat;
    }

    // Turned clockwise: height wide, width high, the red square now top right and nowhere else.
    private static void assertTurnedMarked(File file, int width, int height) {
        Mat saved = Imgcodecs.imread(file.getAbsolutePath());
        // A clockwise turn swaps the dimensions: a 400x300 picture is saved as 300 columns by 400
        // rows.
        assertEquals(height, saved.cols());
        assertEquals(width, saved.rows());
        // A clockwise turn sends pixel (x, y) to row x and column height-1-y. For height 300 the
        // square lands in columns 240..299 and rows 0..59, so the point at row 30, column 270 must
        // be red. Channel 2 is red in BGR, and the 200 and 160 limits leave room for JPEG blur.
        assertTrue("red top right", saved.get(30, height - 30)[2] > 200);
        for (double[] other : new double[][] {saved.get(30, 30), saved.get(width - 30, 30),
                saved.get(width - 30, height - 30)}) {
            assertTrue("red elsewhere", other[2] < 160);
        }
    }
}
