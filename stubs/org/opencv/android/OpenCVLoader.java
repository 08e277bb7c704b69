// Stand-in for OpenCV's Android OpenCVLoader (org.opencv.android): loads the native library that
// org.openpnp:opencv ships for this platform instead of the one packed in an Android app.
package org.opencv.android;

import android.util.Log;

/**
 * Loads the OpenCV native library once per class loader.
 */
public class OpenCVLoader {
    private static final String TAG = "OpenCVLoader";

    private static boolean loaded;

    /**
     * Returns whether the library is loaded; a failure is logged and gives false.
     */
    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                Log.e(TAG, "Cannot load OpenCV: " + e);
            }
        }
        return loaded;
    }
}
