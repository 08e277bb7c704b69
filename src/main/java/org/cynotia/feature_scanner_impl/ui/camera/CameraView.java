/*
 * Lists the camera-screen operations a presenter can ask of its view: opening a scanned document,
 * focus and preview sizing, best-area and document-box drawing, progress, and permission checks.
 * CameraView$$State implements it to record and forward each call.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

import org.cynotia.feature_scanner_impl.pojo.BestArea;
import org.cynotia.feature_scanner_impl.pojo.FocusState;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.feature_scanner_impl.ui.base.BaseView;

public interface CameraView extends BaseView {

    void openDocument(ScannedDocument scannedDocument);

    void setFocusState(FocusState focusState);

    void showSurfaceView(boolean show);

    void setPreviewSize(int previewWidth, int previewHeight);

    void setBestArea(BestArea bestArea);

    /**
     * The first Paint becomes the fill and the second the border in the recorded command.
     */
    void drawDocumentBox(Shape shape, Paint fg, Paint bg);

    void updateProgress(int percentage);

    void spinProgress(boolean show);

    void checkCameraPermissions();

    void checkWritePermissions();
}
