// Stand-in for OpenCV's Android BaseLoaderCallback (org.opencv.android): a loader callback bound to
// a context that reports a failed load.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

/**
 * Subclasses handle SUCCESS themselves and hand other statuses to this class, which logs them.
 */
public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    private static final String TAG = "OpenCVLoader";

    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e(TAG, "OpenCV loading failed, status " + status);
        }
    }
}
