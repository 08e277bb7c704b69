/*
 * Writes scanned images to disk as JPEG. saveDocument first stores the original frame under a
 * timestamped name in a CynotiaScan folder at the external storage root. It then stores the
 * processed frame, or the original when none exists, to the given file or to a timestamped file in
 * the app's pictures folder. It tags that file with EXIF software info and copies it to an
 * optional stream. Every image is transposed and flipped before writing, and both saved paths are
 * recorded on the document.
 */
package org.cynotia.feature_scanner_impl.model.impl;

import android.content.Context;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.cynotia.core_utils.log.LogUtils;
import org.cynotia.feature_scanner_impl.model.Storage;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.feature_scanner_impl.utils.Util;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.imgcodecs.Imgcodecs;

public class FileStorage implements Storage {

    private static final String TAG = "FileStorage";
    private static final String FOLDER_NAME = "CynotiaScan";

    /**
     * Supplies the app's external pictures folder and the app name and version written into EXIF.
     */
    private Context context;

    @Inject
    public FileStorage(Context context) {
        this.context = context;
    }

    @Override
    public void saveDocument(ScannedDocument doc, File destFile, OutputStream outputStream) {
        LogUtils.d(TAG, "saveDocument to " + destFile);
        // These settings give quality 80 with optimization on, and both files written by this
        // method use them.
        MatOfInt outParams = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 80, Imgcodecs.IMWRITE_JPEG_OPTIMIZE, 1);

        // Save original and rotate it
        File origFile = createOrigFile();
        Mat tmpMat = doc.getOriginal();
        // Rows and columns are swapped to match the transpose: a source of 640 columns by 480 rows
        // gives a Mat of 640 rows by 480 columns.
        Mat image = new Mat((int) tmpMat.size().width, (int) tmpMat.size().height, CvType.CV_8UC4);
        // Rotate image by 90 degrees clockwise for proper saving
        Core.flip(tmpMat.t(), image, 1);
        Imgcodecs.imwrite(origFile.getAbsolutePath(), image, outParams);
        LogUtils.d(TAG, "saveDocument size " + image.size());

        // The original's path is recorded even if the later result write fails.
        doc.setOrigPath(origFile.getAbsolutePath());

        File resultFile = createDestFile(destFile);

        // When no processed image is set, the result file holds the same picture as the orig file.
        if (doc.getProcessed() != null) {
            tmpMat = doc.getProcessed();
        } else {
            tmpMat = doc.getOriginal();
        }

        Mat rotated = new Mat((int) tmpMat.size().width, (int) tmpMat.size().height, CvType.CV_8UC4);
        // Rotate image by 90 degrees clockwise for proper saving
        Core.flip(tmpMat.t(), rotated, 1);

        // EXIF tagging, the process path and the stream copy happen only after a successful write;
        // on failure the output stream is neither written nor closed.
        if (Imgcodecs.imwrite(resultFile.getAbsolutePath(), rotated, outParams)) {
            addExifMetadata(resultFile.getAbsolutePath());

            doc.setProcessPath(resultFile.getAbsolutePath());
            LogUtils.d(TAG, "saveDocument SUCCESS");
            saveToOutputStream(resultFile, outputStream);
        } else {
            LogUtils.d(TAG, "saveDocument FALSE");
        }

        // The native buffers of both rotated copies are freed whether or not the result write
        // succeeded.
        image.release();
        rotated.release();
        doc.release();
    }

    @Override
    public void saveImage(Mat imageMat, String dataName) {
        MatOfInt outParams = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 80, Imgcodecs.IMWRITE_JPEG_OPTIMIZE, 1);

        Mat image = new Mat((int) imageMat.size().width, (int) imageMat.size().height, CvType.CV_8UC4);
        // Rotate image by 90 degrees clockwise for proper saving
        Core.flip(imageMat.t(), image, 1);
        // dataName is used directly as the output file path.
        Imgcodecs.imwrite(dataName, image, outParams);
        image.release();
    }

    /**
     * If an IOException occurs it is printed, and the JPEG stays on disk without the tag.
     */
    private void addExifMetadata(String filePath) {
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filePath);
            exif.setAttribute(ExifInterface.TAG_SOFTWARE, Util.getAppNameAndVersion(context));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A given file gets its parent folders created and any existing file deleted before writing; a
     * null file becomes DOC-<timestamp>.jpg in the app's external pictures folder.
     */
    private File createDestFile(File file) {
        if (file != null) {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
        } else {
            final File rootDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            // US locale keeps the digits ASCII; names differ only per second, so two saves in the
            // same second reuse a name.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
            final String timeStamp = dateFormat.format(new Date());
            file = new File(rootDir, "DOC-" + timeStamp + ".jpg");
        }

        return file;
    }

    private File createOrigFile() {
        // Unlike the result file, the original goes under the shared external storage root rather
        // than the app's own folder.
        final File rootDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + FOLDER_NAME);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
        final String timeStamp = dateFormat.format(new Date());

        return new File(rootDir, "DOC-" + timeStamp + "-orig.jpg");
    }

    private void copy(final InputStream in, final OutputStream out) throws IOException {
        final byte[] b = new byte[8192];
        // The loop reads in 8 KB chunks until read returns -1 at end of input; the flush pushes
        // any buffered bytes out before the stream is closed.
        for (int r; (r = in.read(b)) > 0; ) {
            out.write(b, 0, r);
        }
        out.flush();
    }

    private void saveToOutputStream(File file, OutputStream outputStream) {
        if (outputStream == null) {
            return;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            copy(inputStream, outputStream);
            LogUtils.d(TAG,"saveToOutputStream TRUE");
        } catch (Exception e) {
            LogUtils.d(TAG,"saveToOutputStream FALSE");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When a stream is given, it is closed here whether or not the copy succeeded, so the
            // caller must not reuse it after a successful save.
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
