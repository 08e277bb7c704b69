/*
 * Persists scan output: a ScannedDocument to a destination file and an optional stream, or a
 * single Mat under a given name.
 */
package org.cynotia.feature_scanner_impl.model;

import java.io.File;
import java.io.OutputStream;

import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.opencv.core.Mat;

public interface Storage {
    void saveDocument(ScannedDocument doc, File destFile, OutputStream outputStream);
    void saveImage(Mat image, String dataName);
}
