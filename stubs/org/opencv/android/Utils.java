// Stand-in for OpenCV's Android Utils (org.opencv.android): copies a Mat's pixels into a Bitmap.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Mat to Bitmap conversion.
 */
public class Utils {

    /**
     * Copies an 8-bit Mat of 1, 3 or 4 channels into an ARGB_8888 bitmap of the Mat's size. Colour
     * Mats in this program come from Imgcodecs and cvtColor, so 3 channels are read as B, G, R and
     * 4 channels as B, G, R, A; one channel is grey.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = mat.cols();
        int height = mat.rows();
        int channels = mat.channels();
        if (mat.depth() != CvType.CV_8U || channels == 2
                || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit bitmap "
                    + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        Mat source = mat.isContinuous() ? mat : mat.clone();
        byte[] data = new byte[width * height * channels];
        source.get(0, 0, data);
        if (source != mat) {
            source.release();
        }
        int[] pixels = new int[width * height];
        for (int i = 0, j = 0; i < pixels.length; i++, j += channels) {
            int b = data[j] & 0xff;
            int g = channels == 1 ? b : data[j + 1] & 0xff;
            int r = channels == 1 ? b : data[j + 2] & 0xff;
            int a = channels == 4 ? data[j + 3] & 0xff : 0xff;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
