package org.cynotia.feature_scanner_impl.pojo;

import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;

/**
 * Class that represents the found document: its contour and its four corners
 */

public class Quadrilateral {
    public MatOfPoint contour;
    public Point[] points;

    public Quadrilateral(MatOfPoint contour, Point[] points) {
        this.contour = contour;
        this.points = points;
    }
}
