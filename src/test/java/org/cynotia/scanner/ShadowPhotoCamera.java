package org.cynotia.scanner;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfInt;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stands in for the camera device: one back camera with a phone's sizes (16:9 preview 1920x1080,
 * pictures up to 3840x2160) that sees one photo. Preview frames (NV21) and the taken picture
 * (JPEG at the chosen picture size) are made from that photo, landscape as a sensor delivers;
 * autofocus succeeds on the main looper's next turn.
 */
@Implements(Camera.class)
public class ShadowPhotoCamera extends ShadowCamera {

    private static byte[] photo;
    private static ShadowPhotoCamera opened;

    @RealObject
    private Camera camera;

    /** Sets the JPEG photo the camera sees and makes camera 0 a back camera. */
    public static void setPhoto(byte[] jpeg) {
        photo = jpeg;
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        addCameraInfo(0, info);
    }

    /** The camera opened last. */
    public static ShadowPhotoCamera getOpened() {
        return opened;
    }

    @Implementation
    protected static Camera open(int cameraId) {
        Camera camera = ShadowCamera.open(cameraId);
        // one Parameters instance per camera id, kept across opens
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-size-values", "1920x1080,1280x720,640x480");
        parameters.set("picture-size-values", "4000x3000,3840x2160,1920x1080,1280x720");
        opened = Shadow.extract(camera);
        return camera;
    }

    @Implementation
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            // unless already answered or cancelled
            if (hasRequestedAutoFocus()) {
                invokeAutoFocusCallback(true, camera);
            }
        });
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        // only the JPEG is handed over; the scanner asks for no shutter or raw callback
        if (jpeg != null) {
            jpeg.onPictureTaken(picture(), camera);
        }
    }

    /** The photo as a JPEG at the current picture size. */
    public byte[] picture() {
        Camera.Size size = getParameters().getPictureSize();
        MatOfByte jpeg = new MatOfByte();
        Imgcodecs.imencode(".jpg", photoAt(size.width, size.height), jpeg,
                new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 95));
        return jpeg.toArray();
    }

    /** One preview frame of the photo: NV21 at the current preview size. */
    public byte[] previewFrame() {
        Camera.Size size = getParameters().getPreviewSize();
        return nv21(photoAt(size.width, size.height));
    }

    /** A BGR picture as a sensor's NV21 frame. */
    public static byte[] nv21(Mat bgr) {
        Mat yuv = new Mat();
        Imgproc.cvtColor(bgr, yuv, Imgproc.COLOR_BGR2YUV_I420);
        byte[] i420 = new byte[(int) yuv.total()];
        yuv.get(0, 0, i420);
        // I420 is Y, then all U, then all V; NV21 is Y, then V and U interleaved
        int ySize = bgr.cols() * bgr.rows();
        int quarter = ySize / 4;
        byte[] nv21 = i420.clone();
        for (int i = 0; i < quarter; i++) {
            nv21[ySize + 2 * i] = i420[ySize + quarter + i];
            nv21[ySize + 2 * i + 1] = i420[ySize + i];
        }
        return nv21;
    }

    /** Brings the camera surface up as the system does: its holder hears it created and sized. */
    public static void createSurface(SurfaceView surfaceView) {
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surfaceView.getWidth(), surfaceView.getHeight());
        }
    }

    /**
     * The photo, turned landscape if it is portrait, cut to the ratio of width x height around
     * its centre (as a sensor mode of that ratio sees) and scaled to that size.
     */
    private static Mat photoAt(int width, int height) {
        nu.pattern.OpenCV.loadLocally();
        Mat mat = Imgcodecs.imdecode(new MatOfByte(photo), Imgcodecs.IMREAD_COLOR);
        if (mat.rows() > mat.cols()) {
            Core.rotate(mat, mat, Core.ROTATE_90_COUNTERCLOCKWISE);
        }
        int cols = (int) Math.min(mat.cols(), Math.round((double) mat.rows() * width / height));
        int rows = (int) Math.min(mat.rows(), Math.round((double) mat.cols() * height / width));
        Mat cut = new Mat(mat, new Rect((mat.cols() - cols) / 2, (mat.rows() - rows) / 2, cols, rows));
        Mat scaled = new Mat();
        Imgproc.resize(cut, scaled, new Size(width, height), 0, 0, Imgproc.INTER_AREA);
        return scaled;
    }
}
