/*
 * Decodes a QR code from an OpenCV image and returns its text, or null when none is read. A
 * subclass chooses the search area in prepare. find then shrinks any result wider than 400 px to a
 * 400x400 square and converts it to a ZXing binary bitmap. It releases every intermediate Mat
 * before decoding, including the one prepare returned, so prepare must not hand back a Mat that is
 * still needed elsewhere.
 */
package org.cynotia.feature_scanner_impl.model.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public abstract class QRCodeFinder {

    private static final String TAG = "QRCodeFinder";

    /**
     * Width limit in pixels. A wider image is scaled to a MAX_SIZE square without keeping its
     * aspect ratio, so 800x600 becomes 400x400.
     */
    private static final int MAX_SIZE = 400;

    public final String find(Mat original) {
        Mat prepared = prepare(original);
        if (prepared.width() > MAX_SIZE) {
            // resize releases its input, so after reassignment only the resized Mat remains to be
            // released below.
            prepared = resize(prepared);
        }

        BinaryBitmap bitmap = convertMatToBitmap(prepared);
        // The conversion copies the pixels into a Java int array, so the native Mat can be freed
        // before decoding starts.
        prepared.release();
        Result result = null;
        Reader reader = new QRCodeReader();
        try {
            result = reader.decode(bitmap);
        } catch (ReaderException e) {
            e.printStackTrace();
        } finally {
            reader.reset();
        }

        return result != null ? result.getText() : null;
    }

    protected abstract Mat prepare(Mat mat);

    private Mat resize(Mat original) {
        Size size = new Size(MAX_SIZE, MAX_SIZE);
        Mat resized = new Mat(size, CvType.CV_8UC3);
        Imgproc.resize(original, resized, size);
        original.release();
        return resized;
    }

    private BinaryBitmap convertMatToBitmap(Mat mat) {
        // ARGB_8888 is a format Utils.matToBitmap accepts, and its packed ARGB ints are what
        // RGBLuminanceSource reads.
        Bitmap bitmap = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new BinaryBitmap(new HybridBinarizer(source));
    }

}
