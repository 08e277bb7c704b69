package org.cynotia.scanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Test photos made in code: landscape BGR pictures as a sensor delivers them, of a white page on
 * a darker, noisy table. The page lies upright on the portrait screen, so it fills the camera's
 * best area: 0.78 of the rows high, 1.41 times that wide, centred.
 */
public final class TestImages {

    private TestImages() {
    }

    /** A table without a page. */
    public static Mat table(int width, int height) {
        nu.pattern.OpenCV.loadLocally();
        Mat mat = new Mat(height, width, CvType.CV_8UC3, new Scalar(70, 65, 60));
        Mat noise = new Mat(height, width, CvType.CV_8UC3);
        Core.randn(noise, 0, 12);
        Core.add(mat, noise, mat);
        noise.release();
        return mat;
    }

    /**
     * A page with lines of dark text; with qrText a QR code in the control corner, the top left
     * of the landscape picture (the square ControlListQRCodeFinder searches).
     */
    public static Mat page(int width, int height, String qrText) {
        Mat mat = table(width, height);
        Point[] corners = pageCorners(width, height);
        Imgproc.rectangle(mat, corners[0], corners[2], new Scalar(235, 238, 240), -1);
        int left = (int) corners[0].x;
        int top = (int) corners[0].y;
        int pageWidth = (int) (corners[2].x - left);
        int pageHeight = (int) (corners[2].y - top);
        for (int y = top + pageHeight / 4; y < top + pageHeight * 9 / 10; y += pageHeight / 12) {
            Imgproc.rectangle(mat, new Point(left + pageWidth / 10, y),
                    new Point(left + pageWidth * 9 / 10, y + pageHeight / 80), new Scalar(30, 30, 30), -1);
        }
        if (qrText != null) {
            int free = width / 4 - left;
            int size = free * 4 / 5;
            drawQr(mat, qrText, new Rect(left + (free - size) / 2, top + height / 40, size, size));
        }
        return mat;
    }

    /** The page's corners in the picture: top left, top right, bottom right, bottom left. */
    public static Point[] pageCorners(int width, int height) {
        double pageHeight = height * 0.78;
        double pageWidth = pageHeight * 1.41;
        double left = (width - pageWidth) / 2;
        double top = (height - pageHeight) / 2;
        return new Point[] {new Point(left, top), new Point(left + pageWidth, top),
                new Point(left + pageWidth, top + pageHeight), new Point(left, top + pageHeight)};
    }

    public static void drawQr(Mat mat, String text, Rect where) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, where.width, where.height,
                    Collections.singletonMap(EncodeHintType.MARGIN, 1));
            for (int y = 0; y < where.height; y++) {
                for (int x = 0; x < where.width; x++) {
                    int v = bits.get(x, y) ? 0 : 255;
                    mat.put(where.y + y, where.x + x, v, v, v);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] jpeg(Mat mat) {
        MatOfByte bytes = new MatOfByte();
        Imgcodecs.imencode(".jpg", mat, bytes);
        return bytes.toArray();
    }
}
