package org.cynotia.feature_scanner_impl.ui.edit;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.shapes.Shape;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.arellomobile.mvp.MvpPresenter;

import javax.inject.Inject;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.model.ImageProcessor;
import org.cynotia.feature_scanner_impl.model.Storage;
import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.utils.Util;
import org.opencv.core.Mat;
import org.opencv.core.Size;

/**
 * Holds the editable contour and converts between contour coordinates and screen positions. The
 * view only draws what it is told.
 */
public class EditPresenter extends MvpPresenter<EditView> {
    private final ImageProcessor imageProcessor;
    private final Storage storage;
    private int screenWidth;
    private int screenHeight;
    private ResultDocument resultDocument;
    private int viewWidth;
    private int viewHeight;
    private Paint boxPaint;
    private Paint boxBorderPaint;
    private float ratio;

    @Inject
    public EditPresenter(ImageProcessor imageProcessor, Storage storage, Context appContext) {
        this.imageProcessor = imageProcessor;
        this.storage = storage;

        boxPaint = new Paint();
        boxPaint.setColor(ContextCompat.getColor(appContext, R.color.box));
        boxBorderPaint = new Paint();
        boxBorderPaint.setColor(ContextCompat.getColor(appContext, R.color.box_border));
        boxBorderPaint.setStrokeWidth(appContext.getResources()
                .getDimensionPixelSize(R.dimen.box_border));
    }

    void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        // Contour coordinates are scaled by screenWidth / 500. For example, a 1000 px wide screen
        // gives a ratio of 2.
        ratio = (float) screenWidth / ImageProcessor.RATIO_VALUE;
    }

    /**
     * Requires setScreenSize to have been called first. The contour in the given document is
     * edited in place by later drags.
     */
    void setResultDocument(ResultDocument resultDocument) {
        this.resultDocument = resultDocument;

        int originalWidth = resultDocument.getOriginalWidth();
        int originalHeight = resultDocument.getOriginalHeight();
        // fit the original image into the screen keeping its aspect ratio
        double scale = Math.min((double) screenWidth / originalWidth,
                (double) screenHeight / originalHeight);
        // For example, a 3000x4000 image on a 1080x1920 screen gives scale = min(0.36, 0.48) =
        // 0.36, so the preview is 1080x1440.
        viewWidth = (int) (originalWidth * scale);
        viewHeight = (int) (originalHeight * scale);
        getViewState().setPreviewSize(viewWidth, viewHeight);
        getViewState().setImage(resultDocument.getOriginalImagePath());

        if (resultDocument.getContour() == null) { // was not specified
            resultDocument.setContour(Util.toAndroidPoints(imageProcessor.getBestArea(viewWidth, viewHeight)));
        }
        Shape boxShape = Util.drawBox(resultDocument.getContour(),
                new Size(viewHeight, viewWidth)); // swap width and height
        getViewState().updateBorder(boxShape, boxPaint, boxBorderPaint);

        // map contour points to screen coordinates
        for (int i = 0; i < resultDocument.getContour().length; i++) {
            final PointF corner = resultDocument.getContour()[i];
            // Contour and screen axes are rotated a quarter turn. With ratio 2 on a 1000 px
            // screen, point (100, 50) lands at (900, 200). onDragCorner applies the inverse.
            getViewState().addCorner(i,
                    screenWidth - corner.y * ratio, corner.x * ratio);
        }
    }

    /**
     * @param id   - the marker which is currently dragged
     * @param x    - x position of dragged marker
     * @param y    - y position of dragged marker
     */
    void onDragCorner(int id, float x, float y) {
        // convert raw screen coordinates into coordinates inside the centered preview
        x -= getCornerOffsetX();
        y -= getCornerOffsetY();
        // prevent markers from flying out of the preview area
        x = x <= 0 ? 0 : x;
        x = x >= viewWidth ? viewWidth : x;
        y = y <= 0 ? 0 : y;
        y = y >= viewHeight ? viewHeight : y;

        // Inverse of the mapping in setResultDocument: (900, 200) with ratio 2 on a 1000 px screen
        // gives back (100, 50). id must be a valid contour index.
        final PointF corner = resultDocument.getContour()[id];
        corner.x = y / ratio;
        corner.y = (screenWidth - x) / ratio;

        Shape boxShape = Util.drawBox(resultDocument.getContour(),
                new Size(viewHeight, viewWidth)); // swap width and height
        getViewState().updateBorder(boxShape, boxPaint, boxBorderPaint);
        getViewState().moveCorner(id, x, y);
    }

    public void onCancelClick() {
        getViewState().exit();
    }

    public void onDoneClick() {
        getViewState().showProgress();
        // The OpenCV warp, enhancement and save run off the main thread. The result is posted back
        // to the main looper because view calls must happen there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Mat warped = imageProcessor.fourPointTransform(resultDocument.getOriginalImagePath(),
                        Util.toOpenCVPoints(resultDocument.getContour()));
                imageProcessor.enhanceDocument(warped);
                storage.saveImage(warped, resultDocument.getResultImagePath());
                // Frees the native buffer of the Mat once it has been written.
                warped.release();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        getViewState().sendResult(resultDocument);
                    }
                });
            }
        }, "ImageSaveThread").start();
    }

    // offsets of the preview, which is centered on the screen
    public float getCornerOffsetX() {
        return (screenWidth - viewWidth) / 2f;
    }

    /**
     * For example, a 1440 px high preview on a 1920 px screen gives a 240 px top offset.
     */
    public float getCornerOffsetY() {
        return (screenHeight - viewHeight) / 2f;
    }
}
