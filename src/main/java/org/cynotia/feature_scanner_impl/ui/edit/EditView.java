/*
 * Commands EditPresenter sends to the edit screen beyond BaseView's: show the image at a fitted
 * size, redraw the contour border, add and move corner markers, show progress and return the
 * result.
 */
package org.cynotia.feature_scanner_impl.ui.edit;

import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.ui.base.BaseView;

interface EditView extends BaseView {
    void setImage(String imagePath);

    void setPreviewSize(int width, int height);

    void updateBorder(Shape shape, Paint boxPaint, Paint boxBorderPaint);

    void addCorner(int id, float x, float y);

    void moveCorner(int id, float x, float y);

    void sendResult(ResultDocument resultDocument);

    void showProgress();
}
