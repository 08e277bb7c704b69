/*
 * Searches for a QR code only in a top-left square of the frame whose side is a quarter of the
 * frame width, so a 1000 px wide frame gives a 250x250 area.
 */
package org.cynotia.feature_scanner_impl.model.qrcode;

import org.opencv.core.Mat;
import org.opencv.core.Rect;

public class ControlListQRCodeFinder extends QRCodeFinder {

    @Override
    protected Mat prepare(Mat original) {
        Rect roi = new Rect(0, 0, original.width() / 4, original.width() / 4);
        return new Mat(original, roi);
    }

}
