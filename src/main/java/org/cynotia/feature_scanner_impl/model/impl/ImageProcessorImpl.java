package org.cynotia.feature_scanner_impl.model.impl;

import android.graphics.drawable.shapes.Shape;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.cynotia.feature_scanner_impl.model.ImageProcessor;
import org.cynotia.feature_scanner_impl.model.ImageProcessorListener;
import org.cynotia.feature_scanner_impl.model.qrcode.ControlListQRCodeFinder;
import org.cynotia.feature_scanner_impl.pojo.ImageProcessorMessage;
import org.cynotia.feature_scanner_impl.pojo.Quadrilateral;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.feature_scanner_impl.utils.Util;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Handler on the worker looper that finds the document in camera frames and pictures, warps it
 * flat and enhances it. Every Mat it makes or hands out is BGR and in the sensor's landscape
 * orientation; contour points lie in that image scaled to RATIO_VALUE rows.
 */
public class ImageProcessorImpl extends Handler implements ImageProcessor {
    private volatile ImageProcessorListener listener;
    private volatile boolean busy;
    private volatile boolean bugRotate;
    private volatile boolean qrCodeMode;
    private volatile boolean colorMode;
    private volatile boolean filterMode;

    @Inject
    public ImageProcessorImpl(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        ImageProcessorMessage message = (ImageProcessorMessage) msg.obj;
        Object value = message.getValue();
        switch (message.getCommand()) {
            case PREVIEW:
                processPreview((Mat) value);
                break;
            case TAKE:
                processPicture((Mat) value);
                break;
            case QR_CODE_MODE:
                qrCodeMode = (Boolean) value;
                break;
            case COLOR_MODE:
                colorMode = (Boolean) value;
                break;
            case FILTER_MODE:
                filterMode = (Boolean) value;
                break;
        }
    }

    private void processPreview(Mat frame) {
        try {
            Quadrilateral quadrilateral = findDocument(frame);
            ImageProcessorListener current = listener;
            if (current != null) {
                current.onFindDocumentBox(quadrilateral == null ? null
                        : Util.drawBox(quadrilateral.points, scaledSize(frame)));
            }
            if (quadrilateral != null) {
                quadrilateral.contour.release();
            }
        } finally {
            frame.release();
            setBusy(false);
        }
    }

    private void processPicture(Mat picture) {
        ScannedDocument document = new ScannedDocument(picture);
        Quadrilateral quadrilateral = findDocument(picture);
        if (quadrilateral != null) {
            document.setQuadrilateral(quadrilateral);
            Mat processed = warp(picture, quadrilateral.points);
            enhanceDocument(processed);
            document.setProcessed(processed);
        }
        if (qrCodeMode) {
            document.setQrCodeResult(new ControlListQRCodeFinder().find(picture));
        }
        ImageProcessorListener current = listener;
        if (current != null) {
            current.onScanResult(document);
        } else {
            document.release();
        }
    }

    @Override
    public void setImageProcessorListener(ImageProcessorListener scanResultListener) {
        listener = scanResultListener;
    }

    // True while a listener (the open camera) takes the results.
    @Override
    public boolean hasPreview() {
        return listener != null;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void setBusy(boolean previewBusy) {
        busy = previewBusy;
    }

    @Override
    public void setBugRotate(boolean bugRotate) {
        this.bugRotate = bugRotate;
    }

    // Decodes the JPEG picture; its size comes from the JPEG itself.
    @Override
    public Mat createMat(byte[] bytes, int width, int height) {
        MatOfByte buffer = new MatOfByte(bytes);
        Mat mat = Imgcodecs.imdecode(buffer, Imgcodecs.IMREAD_COLOR);
        buffer.release();
        return straighten(mat);
    }

    // Converts the NV21 preview frame (luminance rows, then interleaved V/U at half size).
    @Override
    public Mat createPreviewMat(byte[] bytes, int width, int height) {
        Mat yuv = new Mat(height + height / 2, width, CvType.CV_8UC1);
        yuv.put(0, 0, bytes);
        Mat mat = new Mat();
        Imgproc.cvtColor(yuv, mat, Imgproc.COLOR_YUV2BGR_NV21);
        yuv.release();
        return straighten(mat);
    }

    // Frames of a device with the rotation bug come upside down.
    private Mat straighten(Mat mat) {
        if (bugRotate) {
            Core.rotate(mat, mat, Core.ROTATE_180);
        }
        return mat;
    }

    @Override
    public Message prepareMessage() {
        return obtainMessage();
    }

    @Override
    public void send(Message message) {
        sendMessage(message);
    }

    /**
     * The best area of a portrait view of the given size. The view maps a contour point p to
     * (width - p.y * k, p.x * k) with k = width / 500, so the view's 500 columns are the frame's
     * rows and its height is the frame's width.
     */
    @Override
    public Point[] getBestArea(int width, int height) {
        return bestAreaCorners((double) height * RATIO_VALUE / width, RATIO_VALUE);
    }

    /**
     * Reads the portrait original that FileStorage saved, turns it back to landscape and warps the
     * page inside the corners (given in the 500-row frame).
     */
    @Override
    public Mat fourPointTransform(String path, Point[] corners) {
        Mat portrait = Imgcodecs.imread(path);
        Mat landscape = new Mat();
        Core.rotate(portrait, landscape, Core.ROTATE_90_COUNTERCLOCKWISE);
        portrait.release();
        Mat warped = warp(landscape, corners);
        landscape.release();
        return warped;
    }

    @Override
    public void enhanceDocument(Mat src) {
        enhance(src, colorMode, filterMode);
    }

    // Size of the frame scaled to RATIO_VALUE rows.
    static Size scaledSize(Mat image) {
        return new Size(Math.round((double) image.cols() * RATIO_VALUE / image.rows()),
                RATIO_VALUE);
    }

    /**
     * The best area of a landscape frame of cols x rows: the frame the camera screen shows, a
     * page upright on the portrait screen, so DOCUMENT_AREA of the portrait width (the rows) high
     * and DOCUMENT_RATIO times that wide, centred. Order: top left, top right, bottom right,
     * bottom left of the landscape frame (clockwise, as sortCorners gives).
     */
    static Point[] bestAreaCorners(double cols, double rows) {
        double height = rows * DOCUMENT_AREA;
        double width = height * DOCUMENT_RATIO;
        double left = (cols - width) / 2;
        double top = (rows - height) / 2;
        return new Point[] {new Point(left, top), new Point(left + width, top),
                new Point(left + width, top + height), new Point(left, top + height)};
    }

    /**
     * Searches the page in a landscape BGR picture. The picture is scaled to RATIO_VALUE rows,
     * turned grey, blurred (5x5 Gaussian), edged by Canny (CANNY_THRESHOLD, three times that as
     * the upper threshold) and small gaps in the edges closed (3x3 closing). Every
     * contour is simplified (approxPolyDP, 2% of its perimeter); a candidate has four corners,
     * is convex, has each angle within ANGLE_TOLERANCE degrees of 90, keeps SCREEN_BORDER pixels
     * from the frame's edges, and matches the best area: each of its corners lies within
     * TOLERANCE pixels (in x and in y, 10% of the 500 rows) of the same best-area corner. The
     * largest candidate wins. Returns its corners in the 500-row frame (clockwise from the top
     * left), or null.
     */
    static Quadrilateral findDocument(Mat picture) {
        Size size = scaledSize(picture);
        Mat grey = new Mat();
        Imgproc.resize(picture, grey, size, 0, 0, Imgproc.INTER_AREA);
        Imgproc.cvtColor(grey, grey, Imgproc.COLOR_BGR2GRAY);
        Imgproc.GaussianBlur(grey, grey, new Size(5, 5), 0);
        Mat edges = new Mat();
        Imgproc.Canny(grey, edges, CANNY_THRESHOLD, CANNY_THRESHOLD * 3);
        Imgproc.morphologyEx(edges, edges, Imgproc.MORPH_CLOSE,
                Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST,
                Imgproc.CHAIN_APPROX_SIMPLE);
        grey.release();
        edges.release();
        hierarchy.release();

        Point[] bestArea = bestAreaCorners(size.width, size.height);
        double minHeight = bestArea[3].y - bestArea[0].y - 2 * TOLERANCE;
        Point[] found = null;
        double foundArea = 0;
        for (MatOfPoint contour : contours) {
            // cheap test first: a match is at least this high
            if (Imgproc.boundingRect(contour).height >= minHeight) {
                MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
                MatOfPoint2f approx = new MatOfPoint2f();
                Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true);
                Point[] points = approx.toArray();
                double area = Math.abs(Imgproc.contourArea(approx));
                curve.release();
                approx.release();
                if (area > foundArea && points.length == 4
                        && Imgproc.isContourConvex(new MatOfPoint(points))) {
                    points = sortCorners(points);
                    if (fits(points, bestArea, size)) {
                        found = points;
                        foundArea = area;
                    }
                }
            }
            contour.release();
        }
        return found == null ? null : new Quadrilateral(new MatOfPoint(found), found);
    }

    // Right angles within ANGLE_TOLERANCE, SCREEN_BORDER kept, corners near the best area's.
    private static boolean fits(Point[] p, Point[] bestArea, Size size) {
        for (int i = 0; i < 4; i++) {
            Point a = p[(i + 3) % 4], b = p[i], c = p[(i + 1) % 4];
            double ux = a.x - b.x, uy = a.y - b.y, vx = c.x - b.x, vy = c.y - b.y;
            double cos = (ux * vx + uy * vy) / Math.hypot(ux, uy) / Math.hypot(vx, vy);
            if (Math.abs(Math.toDegrees(Math.acos(cos)) - 90) > ANGLE_TOLERANCE
                    || b.x < SCREEN_BORDER || b.y < SCREEN_BORDER
                    || b.x > size.width - SCREEN_BORDER || b.y > size.height - SCREEN_BORDER
                    || Math.abs(b.x - bestArea[i].x) > TOLERANCE
                    || Math.abs(b.y - bestArea[i].y) > TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Orders four corners clockwise (on the image, y down) by their angle around the centre,
     * starting at the top left one (smallest x + y).
     */
    static Point[] sortCorners(Point[] corners) {
        final double cx = (corners[0].x + corners[1].x + corners[2].x + corners[3].x) / 4;
        final double cy = (corners[0].y + corners[1].y + corners[2].y + corners[3].y) / 4;
        Point[] sorted = corners.clone();
        Arrays.sort(sorted, new Comparator<Point>() {
            @Override
            public int compare(Point a, Point b) {
                return Double.compare(Math.atan2(a.y - cy, a.x - cx),
                        Math.atan2(b.y - cy, b.x - cx));
            }
        });
        int first = 0;
        for (int i = 1; i < 4; i++) {
            if (sorted[i].x + sorted[i].y < sorted[first].x + sorted[first].y) {
                first = i;
            }
        }
        Collections.rotate(Arrays.asList(sorted), -first);
        return sorted;
    }

    /**
     * Four-point transform: scales the corners from the 500-row frame to the landscape picture
     * and maps the page onto a rectangle as wide and high as its longer opposite sides.
     */
    static Mat warp(Mat picture, Point[] corners) {
        double scale = (double) picture.rows() / RATIO_VALUE;
        Point[] p = new Point[4];
        for (int i = 0; i < 4; i++) {
            p[i] = new Point(corners[i].x * scale, corners[i].y * scale);
        }
        p = sortCorners(p);
        double width = Math.max(1, Math.round(Math.max(side(p, 0, 1), side(p, 3, 2))));
        double height = Math.max(1, Math.round(Math.max(side(p, 0, 3), side(p, 1, 2))));
        MatOfPoint2f from = new MatOfPoint2f(p);
        MatOfPoint2f to = new MatOfPoint2f(new Point(0, 0), new Point(width - 1, 0),
                new Point(width - 1, height - 1), new Point(0, height - 1));
        Mat transform = Imgproc.getPerspectiveTransform(from, to);
        Mat warped = new Mat();
        Imgproc.warpPerspective(picture, warped, transform, new Size(width, height));
        from.release();
        to.release();
        transform.release();
        return warped;
    }

    private static double side(Point[] p, int a, int b) {
        return Math.hypot(p[a].x - p[b].x, p[a].y - p[b].y);
    }

    /**
     * In place, keeping 3 BGR channels. Colour mode stretches the colours (COLOR_GAIN,
     * COLOR_BIAS), otherwise the page turns grey. Filter mode: a pixel whose grey value is above
     * COLOR_THRESHOLD is paper and turns white; the rest is ink, of any size, and stays: black in
     * grey mode, its own stretched colour in colour mode.
     */
    static void enhance(Mat src, boolean color, boolean filter) {
        Mat grey = new Mat();
        Imgproc.cvtColor(src, grey, Imgproc.COLOR_BGR2GRAY);
        Mat paper = null;
        if (filter) {
            paper = new Mat();
            Imgproc.threshold(grey, paper, COLOR_THRESHOLD, 255, Imgproc.THRESH_BINARY);
        }
        if (color) {
            src.convertTo(src, -1, COLOR_GAIN, COLOR_BIAS);
            if (paper != null) {
                src.setTo(new Scalar(255, 255, 255), paper);
            }
        } else {
            Imgproc.cvtColor(paper != null ? paper : grey, src, Imgproc.COLOR_GRAY2BGR);
        }
        grey.release();
        if (paper != null) {
            paper.release();
        }
    }
}
