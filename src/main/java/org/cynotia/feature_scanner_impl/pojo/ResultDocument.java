/*
 * Parcelable summary of a finished scan, carried in an Intent extra to the preview screen. The
 * ScannedDocument constructor copies the paths, the original size, the QR text and the
 * quadrilateral corners, converted to Android PointF values, and leaves the OpenCV Mats behind.
 * selfRun is set separately by the caller. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order.
 */
package org.cynotia.feature_scanner_impl.pojo;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import org.cynotia.feature_scanner_impl.utils.Util;

/**
 * Class that represents scanned doc that will be sent as the result
 */

public class ResultDocument implements Parcelable {
    private String resultImagePath;
    private String originalImagePath;
    private int originalWidth;
    private int originalHeight;
    /**
     * Stays null when the scan found no quadrilateral. The typed-array Parcel methods carry that
     * null across as null.
     */
    private PointF[] contour;
    private String qrCodeResult;
    /**
     * The constructor does not set this. CameraActivity sets it to true when it was launched with
     * ACTION_MAIN.
     */
    private boolean selfRun;

    public ResultDocument(ScannedDocument doc) {
        this.resultImagePath = doc.getProcessPath();
        this.originalImagePath = doc.getOrigPath();
        this.originalWidth = (int) doc.getOriginalSize().height;
        this.originalHeight = (int) doc.getOriginalSize().width;
        if (doc.getQuadrilateral() != null) {
            this.contour = Util.toAndroidPoints(doc.getQuadrilateral().points);
        }
        this.qrCodeResult = doc.getQrCodeResult();
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing the order on either side
     * shifts and corrupts every field after the change.
     */
    protected ResultDocument(Parcel in) {
        resultImagePath = in.readString();
        originalImagePath = in.readString();
        originalWidth = in.readInt();
        originalHeight = in.readInt();
        contour = in.createTypedArray(PointF.CREATOR);
        qrCodeResult = in.readString();
        // The boolean travels as an int: 1 means true and any other value means false.
        selfRun = in.readInt() == 1;
    }

    public static final Creator<ResultDocument> CREATOR = new Creator<ResultDocument>() {
        @Override
        public ResultDocument createFromParcel(Parcel in) {
            return new ResultDocument(in);
        }

        @Override
        public ResultDocument[] newArray(int size) {
            return new ResultDocument[size];
        }
    };

    public String getResultImagePath() {
        return resultImagePath;
    }

    public void setResultImagePath(String resultImagePath) {
        this.resultImagePath = resultImagePath;
    }

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public PointF[] getContour() {
        return contour;
    }

    public void setContour(PointF[] contour) {
        this.contour = contour;
    }

    public String getQrCodeResult() {
        return qrCodeResult;
    }

    public void setQrCodeResult(String qrCodeResult) {
        this.qrCodeResult = qrCodeResult;
    }

    public boolean isSelfRun() {
        return selfRun;
    }

    public void setSelfRun(boolean selfRun) {
        this.selfRun = selfRun;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultImagePath);
        dest.writeString(originalImagePath);
        dest.writeInt(originalWidth);
        dest.writeInt(originalHeight);
        dest.writeTypedArray(contour, flags);
        dest.writeString(qrCodeResult);
        dest.writeInt(selfRun ? 1 : 0);
    }
}
