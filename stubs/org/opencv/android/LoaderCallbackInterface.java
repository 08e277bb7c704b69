// Stand-in for OpenCV's Android loader callback interface (org.opencv.android): the status codes
// and the callback that the camera screen uses after loading the native library.
package org.opencv.android;

/**
 * Receives the result of loading OpenCV.
 */
public interface LoaderCallbackInterface {
    /** The library is loaded and ready. */
    int SUCCESS = 0;

    void onManagerConnected(int status);
}
