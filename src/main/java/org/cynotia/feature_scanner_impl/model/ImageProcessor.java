package org.cynotia.feature_scanner_impl.model;

import android.os.Message;

import org.opencv.core.Mat;
import org.opencv.core.Point;

public interface ImageProcessor {
    /**
     * Interface fields are implicitly public static final, so these values are compile-time
     * constants shared by every implementation.
     */
    float DOCUMENT_RATIO = 1.41f;
    float DOCUMENT_AREA = 0.8f;
    int RATIO_VALUE = 500;
    int CANNY_THRESHOLD = 18;
    int TOLERANCE = 50;
    int ANGLE_TOLERANCE = 10;
    int SCREEN_BORDER = 5;
    int COLOR_THRESHOLD = 110;
    double COLOR_GAIN = 1.25;
    double COLOR_BIAS = 0.5;

    // Set scan result listener
    void setImageProcessorListener(ImageProcessorListener scanResultListener);

    // Check if enabled to process image
    boolean hasPreview();
    boolean isBusy();
    void setBusy(boolean previewBusy);
    /**
     * There is no matching getter here; the flag only flows into the processor.
     */
    void setBugRotate(boolean bugRotate);

    // Get Mat
    Mat createMat(byte[] bytes, int width, int height);
    Mat createPreviewMat(byte[] bytes, int width, int height);

    // Build Message
    Message prepareMessage();

    // Send Message to process with
    void send(Message message);

    // Generated Points of best rectangle area
    Point[] getBestArea(int width, int height);

    Mat fourPointTransform(String path, Point[] corners);

    void enhanceDocument(Mat src);

}
