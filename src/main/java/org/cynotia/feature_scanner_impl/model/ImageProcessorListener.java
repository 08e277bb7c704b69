/*
 * Receives scanner results: a detected document outline as a Shape, and a finished
 * ScannedDocument.
 */
package org.cynotia.feature_scanner_impl.model;

import android.graphics.drawable.shapes.Shape;

import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;

public interface ImageProcessorListener {
    void onFindDocumentBox(Shape documentArea);

    void onScanResult(ScannedDocument data);
}
