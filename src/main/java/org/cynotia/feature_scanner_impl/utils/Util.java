/*
 * Helpers for the scanner screen. They build a display label from the package name and version,
 * convert point arrays between OpenCV and Android types, and build closed four-corner outlines of
 * a detected box over the preview. Both drawBox overloads swap axes: a point's y becomes the
 * horizontal position measured back from the preview height, and its x becomes the vertical
 * position, so landscape frame coordinates land on a portrait overlay.
 */
package org.cynotia.feature_scanner_impl.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.Shape;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.model.ImageProcessor;
import org.opencv.core.Point;
import org.opencv.core.Size;

public class Util {
    public static String getAppNameAndVersion(@NonNull Context context) {
        // Returned unchanged if the package lookup throws.
        String version = "CynotiaScan";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String pref = context.getString(R.string.app_name);
            // With versionName "1.0" and versionCode 3 this yields the app_name string followed by
            // " (1.0b3)".
            version = String.format("%s (%sb%s)", pref, pInfo.versionName, pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Needs at least four points, and only the first four are used. Both axes share one scale
     * factor, taken from the preview height alone.
     */
    public static Shape drawBox(@NonNull PointF[] boxPoints, @NonNull Size previewSize) {
        Path path = new Path();
        // rotate to 90 degree
        float imageHeight = (float) previewSize.height;
        float imageWidth = (float) previewSize.width;

        // box points are scaled from a 500-unit frame to the preview height
        float scaleX = imageHeight / ImageProcessor.RATIO_VALUE;
        float scaleY = imageHeight / ImageProcessor.RATIO_VALUE;

        // A point (x, y) maps to (H - y*s, x*s); with H = 1000 and s = 2, the point (100, 50)
        // lands at (900, 200).
        path.moveTo(imageHeight - boxPoints[0].y * scaleX, boxPoints[0].x * scaleY);
        path.lineTo(imageHeight - boxPoints[1].y * scaleX, boxPoints[1].x * scaleY);
        path.lineTo(imageHeight - boxPoints[2].y * scaleX, boxPoints[2].x * scaleY);
        path.lineTo(imageHeight - boxPoints[3].y * scaleX, boxPoints[3].x * scaleY);
        path.close();

        // The standard width is given as the preview height and the standard height as the width,
        // matching the swapped axes.
        return new PathShape(path, imageHeight, imageWidth);
    }

    /**
     * Same rotation as the PointF overload, but without scaling, so the points must already be in
     * preview pixels.
     */
    public static Shape drawBox(@NonNull Point[] boxPoints, @NonNull Size previewSize) {
        Path path = new Path();

        float imageHeight = (float) previewSize.height;
        float imageWidth = (float) previewSize.width;

        path.moveTo(imageHeight - (float) boxPoints[0].y, (float) boxPoints[0].x);
        path.lineTo(imageHeight - (float) boxPoints[1].y, (float) boxPoints[1].x);
        path.lineTo(imageHeight - (float) boxPoints[2].y, (float) boxPoints[2].x);
        path.lineTo(imageHeight - (float) boxPoints[3].y, (float) boxPoints[3].x);
        path.close();

        return new PathShape(path, imageHeight, imageWidth);
    }

    /**
     * Null input returns null. Each double coordinate is narrowed to float, which can lose
     * precision.
     */
    public static PointF[] toAndroidPoints(@Nullable Point[] openCVPoints) {
        if (openCVPoints == null) return null;

        PointF[] androidPoints = new PointF[openCVPoints.length];

        for (int i = 0; i < openCVPoints.length; i++) {
            androidPoints[i] = new PointF((float) openCVPoints[i].x, (float) openCVPoints[i].y);
        }
        return androidPoints;
    }

    /**
     * Null input returns null. Float coordinates widen to double without loss.
     */
    public static Point[] toOpenCVPoints(@Nullable PointF[] androidPoints) {
        if (androidPoints == null) return null;

        Point[] openCVPoints = new Point[androidPoints.length];

        for (int i = 0; i < androidPoints.length; i++) {
            openCVPoints[i] = new Point(androidPoints[i].x, androidPoints[i].y);
        }
        return openCVPoints;
    }
}
