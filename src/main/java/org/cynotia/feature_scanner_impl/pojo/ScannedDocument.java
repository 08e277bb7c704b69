/*
 * Mutable working record for one scan. It holds the captured OpenCV image and its size, the
 * processed image, the saved file paths, the detected quadrilateral, preview-space points and
 * size, and any decoded QR text. The size is captured in the constructor as a separate Size
 * object, so it stays readable after release frees the native memory. ResultDocument copies the
 * plain values out of this record.
 */
package org.cynotia.feature_scanner_impl.pojo;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;

/**
 * Class that represents scanned document
 */

public class ScannedDocument {
    /**
     * Native image memory owned by this record and freed by release().
     */
    private Mat original;
    private Size originalSize;
    private Mat processed;
    private String origPath;
    private String processPath;
    private Quadrilateral quadrilateral;
    private Point[] previewPoints;
    private Size previewSize;
    private String qrCodeResult;

    /**
     * original must be non-null, because its size is read at once.
     */
    public ScannedDocument(Mat original) {
        this.original = original;
        originalSize = original.size();
    }

    public Mat getProcessed() {
        return processed;
    }

    public void setProcessed(Mat processed) {
        this.processed = processed;
    }

    public Mat getOriginal() {
        return original;
    }

    public Quadrilateral getQuadrilateral() {
        return quadrilateral;
    }

    public void setQuadrilateral(Quadrilateral quadrilateral) {
        this.quadrilateral = quadrilateral;
    }

    public Point[] getPreviewPoints() {
        return previewPoints;
    }

    public void setPreviewPoints(Point[] previewPoints) {
        this.previewPoints = previewPoints;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public void setPreviewSize(Size previewSize) {
        this.previewSize = previewSize;
    }

    public String getOrigPath() {
        return origPath;
    }

    public void setOrigPath(String origPath) {
        this.origPath = origPath;
    }

    public String getProcessPath() {
        return processPath;
    }

    public void setProcessPath(String processPath) {
        this.processPath = processPath;
    }

    /**
     * Frees the native memory of the processed image, the original and the quadrilateral's
     * contour, skipping any that are null. Call it only after every user of these Mats has
     * finished, since the fields still point at the released Mats afterwards.
     */
    public void release() {
        if (processed != null) {
            processed.release();
        }

        if (original != null) {
            original.release();
        }

        if (quadrilateral != null && quadrilateral.contour != null) {
            quadrilateral.contour.release();
        }

    }

    @Override
    public String toString() {
        // Prints only the two paths, for example ScannedDocument{origPath='a.jpg',
        // processPath='b.jpg'}.
        return "ScannedDocument{" +
                "origPath='" + origPath + '\'' +
                ", processPath='" + processPath + '\'' +
                '}';
    }

    public String getQrCodeResult() {
        return qrCodeResult;
    }

    public void setQrCodeResult(String qrCodeResult) {
        this.qrCodeResult = qrCodeResult;
    }

    public Size getOriginalSize() {
        return originalSize;
    }
}
