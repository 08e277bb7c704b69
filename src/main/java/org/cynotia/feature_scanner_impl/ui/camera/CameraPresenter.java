/*
 * Drives a document-scanning camera screen. It opens the camera when the preview surface appears,
 * picks matching portrait preview and photo sizes, and passes preview frames to an ImageProcessor
 * one at a time. The processor reports detected document outlines through onFindDocumentBox.
 * SUCCESS_COUNT detections in a row, or a scan click, trigger a capture whose JPEG data goes back
 * to the processor. onScanResult then saves the result through Storage and opens it, or restarts
 * the preview. The flags safeToTakePicture and inProcessImage gate capture and touch focus across
 * these callbacks, and several view updates are posted to the main looper.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.shapes.Shape;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.arellomobile.mvp.MvpPresenter;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;

import org.cynotia.core_utils.log.LogUtils;
import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.model.ImageProcessor;
import org.cynotia.feature_scanner_impl.model.ImageProcessorListener;
import org.cynotia.feature_scanner_impl.model.PreferencesModel;
import org.cynotia.feature_scanner_impl.model.Storage;
import org.cynotia.feature_scanner_impl.pojo.BestArea;
import org.cynotia.feature_scanner_impl.pojo.FocusState;
import org.cynotia.feature_scanner_impl.pojo.ImageProcessorMessage;
import org.cynotia.feature_scanner_impl.pojo.Presets;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.feature_scanner_impl.pojo.ViewMargin;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;

public class CameraPresenter extends MvpPresenter<CameraView> implements SurfaceHolder.Callback,
		Camera.PreviewCallback, Camera.PictureCallback, ImageProcessorListener {
	private final static String TAG = "CameraPresenter";
	/**
	 * Number of detections in a row, counted in onFindDocumentBox, after which a picture is
	 * requested automatically.
	 */
	private static final int SUCCESS_COUNT = 5;
	/**
	 * Milliseconds a finished manual-focus mark stays on screen before hideFocusRunnable clears
	 * it.
	 */
	private static final long DELAY_TO_HIDE_FOCUS = 2000;
	/**
	 * Minimum photo area in pixels, 1024 x 1024 = 1,048,576; surfaceCreated falls back to
	 * findSameRatioPictureSizes below it and throws if the size is still under.
	 */
	private static final int MIN_QUALITY = 1024 * 1024;

	private Point displaySize;
	private Camera camera;
	private File destFile;
	private OutputStream destOutputStream;
	private SurfaceHolder surfaceHolder;
	private String filePath;
	/**
	 * Detections in a row; reset to zero by any null shape and by a successful scan, and also used
	 * to compute the progress value.
	 */
	private int successCount;
	private ImageProcessor imageProcessor;
	private Storage storage;
	private PreferencesModel preferences;
	private Context appContext;
	private boolean focused;
	private boolean autoFocus;
	private boolean hasBugRotate;
	private boolean requiredQRCode;
	/**
	 * True only while the camera is open and no capture is pending; requestPicture clears it
	 * before capturing, so the scan button and auto-capture start one picture at a time.
	 */
	private boolean safeToTakePicture;
	/**
	 * Set from takePicture until a result fails or the surface is destroyed; while it is set,
	 * touch focus and new document boxes are ignored.
	 */
	private boolean inProcessImage;
	private Presets presets;
	private Paint boxPaint;
	private Paint boxBorderPaint;
	private FocusState focusState;
	private Handler hideFocusHandler;
	/**
	 * Time of the last detection or of onResume; onPreviewFrame shows a hint when more than 5000
	 * ms have passed since then.
	 */
	private long lastFindDocumentBox;
	private BaseLoaderCallback loaderCallback;

	@Inject
	public CameraPresenter(ImageProcessor imageProcessor, Storage storage,
			PreferencesModel preferences, Context appContext) {
		this.imageProcessor = imageProcessor;
		this.storage = storage;
		this.preferences = preferences;
		this.appContext = appContext;
		// With the bundled OpenCV loaded, success asks the view to check camera permissions; other
		// statuses go to BaseLoaderCallback's default handling.
		loaderCallback = new BaseLoaderCallback(appContext) {
			@Override
			public void onManagerConnected(int status) {
				if (status == LoaderCallbackInterface.SUCCESS) {
					LogUtils.d(TAG, "opencvstatus: SUCCESS");
					getViewState().checkCameraPermissions();
				} else {
					LogUtils.d(TAG, "opencvstatus: " + status);
					super.onManagerConnected(status);
				}
			}
		};

		boxPaint = new Paint();
		boxPaint.setColor(ContextCompat.getColor(appContext, R.color.box));

		boxBorderPaint = new Paint();
		boxBorderPaint.setColor(ContextCompat.getColor(appContext, R.color.box_border));
		float strokeWidth = appContext.getResources().getDimensionPixelSize(R.dimen.box_border);
		boxBorderPaint.setStrokeWidth(strokeWidth);
	}

	public void setDisplaySize(Point displaySize) {
		this.displaySize = displaySize;
	}

	public void setDestFile(File destFile) {
		this.destFile = destFile;
		LogUtils.d(TAG, "setDestFile " + destFile);
	}

	public void setDestOutputStream(OutputStream destOutputStream) {
		this.destOutputStream = destOutputStream;
		LogUtils.d(TAG, "setDestOutputStream " + destOutputStream);
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
		LogUtils.d(TAG, "setFilePath " + filePath);
	}

	public String getFilePath() {
		return filePath;
	}

	public void setRequiredQRCode(boolean requiredQRCode) {
		this.requiredQRCode = requiredQRCode;
		LogUtils.d(TAG, "setRequiredQRCode " + requiredQRCode);
		// Forwards the flag to the processor as a QR_CODE_MODE message; onScanResult also checks
		// it locally.
		sendImageProcessorMessage(ImageProcessorMessage.Command.QR_CODE_MODE, requiredQRCode);
	}

	public void onScanClick() {
		LogUtils.d(TAG, "onScanClick");
		// Ignored while the camera is closed or a capture is already under way.
		if (safeToTakePicture) {
			requestPicture();
		}
	}

	private void starWaitToHideFocusMark() {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one; the hide runs there after DELAY_TO_HIDE_FOCUS.
		hideFocusHandler = new Handler();
		hideFocusHandler.postDelayed(hideFocusRunnable, DELAY_TO_HIDE_FOCUS);
	}

	private void hideFocusMark() {
		focusState = null;
		hideFocusHandler = null;
		getViewState().setFocusState(null);
	}

	void onTouchScreen(MotionEvent event) {
		LogUtils.d(TAG, "onTouchScreen " + event);
		// Manual focus is refused while the camera is closed, lacks autofocus, a capture is
		// pending or an image is being processed.
		if (camera == null || !isAutoFocusAvailable() || !safeToTakePicture || inProcessImage) {
			return;
		}
		int size = appContext.getResources().getDimensionPixelSize(R.dimen.manual_focus);
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// Clearing autoFocus makes requestPicture skip its pre-capture focus pass and keep
				// the manually set focus.
				autoFocus = false;
				// Centres the focus mark on the touch: with a 100 px mark and a touch at (500,
				// 800), the mark's corner goes to x = 450, y = 750.
				float x = event.getRawX() - (size / 2);
				float y = event.getRawY() - (size / 2);
				focusState = new FocusState((int) y, (int) x, FocusState.State.FIND);
				getViewState().setFocusState(focusState);
				setAutoFocusEnable(false);
				// Cancels a pending hide from an earlier tap so it cannot remove this new mark.
				if (hideFocusHandler != null) {
					hideFocusHandler.removeCallbacks(hideFocusRunnable);
				}
				camera.autoFocus(manualFocusCallback);
				break;
		}
	}

	private void requestPicture() {
		if (!safeToTakePicture || camera == null) {
			return;
		}
		LogUtils.d(TAG, "requestPicture: autoFocus=" + autoFocus);
		// Cleared before any focusing, so a second request (button and auto-capture together)
		// stops at the guard above.
		safeToTakePicture = false;
		// In continuous-focus mode a one-shot focus runs first and the picture is taken only if it
		// succeeds; a failed focus allows capture again but leaves FOCUS_MODE_AUTO set.
		if (autoFocus && isAutoFocusAvailable()) {
			setAutoFocusEnable(false);
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					if (success) {
						takePicture();
					} else {
						safeToTakePicture = true;
					}
				}
			});
		} else {
			takePicture();
		}

	}

	private void takePicture() {
		LogUtils.d(TAG, "takePicture ");
		// Clears the drawn box and, through the posted reset, the detection count before the
		// capture.
		onFindDocumentBox(null);
		// From here on, onFindDocumentBox drops non-null shapes until the result comes back or
		// fails.
		inProcessImage = true;
		try {
			// Only the JPEG callback is given, so the image arrives in onPictureTaken.
			camera.takePicture(null, null, this);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed call restores both flags so the user can try again.
			getViewState().showToast(R.string.error_try_again);
			inProcessImage = false;
			safeToTakePicture = true;
		}
	}

	public void onResume() {
		LogUtils.d(TAG, "resuming");
		// Restarts the hint timer so the placement toast is not shown immediately after resuming.
		lastFindDocumentBox = System.currentTimeMillis();
		// initDebug loads the OpenCV library packaged with the app synchronously, so the loader
		// callback is invoked directly with SUCCESS instead of waiting for a manager.
		boolean asyncInitSuccess = OpenCVLoader.initDebug();
		if (asyncInitSuccess) {
			LogUtils.d(TAG, "OpenCV library found inside package. Using it!");
			loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
		} else {
			LogUtils.d(TAG, "Internal OpenCV library not found.");
			showMessage(R.string.opencv_not_found);
		}

		// Frees the processor so onPreviewFrame hands it frames again.
		imageProcessor.setBusy(false);
		inProcessImage = false;
		// Turns the torch back on if the presets ask for it; this does nothing until
		// surfaceCreated has opened the camera.
		enableFlash(presets != null && presets.isFlashMode());
	}

	public void onPause() {
		enableFlash(false);
	}

	public void initHolder(SurfaceHolder holder) {
		// Only the first holder is registered; later calls are ignored.
		if (surfaceHolder == null) {
			surfaceHolder = holder;
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			getViewState().showSurfaceView(true);
		}
	}

	private int findBestCamera() {
		// Returns the first back-facing camera, otherwise the last camera index, or -1 when the
		// device reports none.
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			cameraId = i;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				break;
			}
		}
		return cameraId;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Normalises the display to portrait, shorter side as width, the same way
		// convertToCameraSizes treats camera sizes, so ratios compare directly; the local Size
		// below shadows the displaySize field.
		int min = Math.min(displaySize.y, displaySize.x);
		int max = Math.max(displaySize.y, displaySize.x);

		Size displaySize = new Size(min, max);
		LogUtils.d(TAG, "display resolution: " + displaySize.width + "x" + displaySize.height + " ratio: " + displaySize.getRatio());

		int cameraId = findBestCamera();
		camera = Camera.open(cameraId);

		Camera.Parameters parameters = camera.getParameters();
		camera.lock();

		List<Size> supportedPreviewSizes =
				convertToCameraSizes(parameters.getSupportedPreviewSizes());
		LogUtils.d(TAG, "supportedPreviewSizes:");
		for (Size s : supportedPreviewSizes) {
			LogUtils.d(TAG, s.width + "x" + s.height + " " + s.getRatio());
		}

		List<Size> supportedPictureSizes =
				convertToCameraSizes(parameters.getSupportedPictureSizes());
		LogUtils.d(TAG, "supportedPictureSizes:");
		for (Size s : supportedPictureSizes) {
			LogUtils.d(TAG, s.width + "x" + s.height + " " + s.getRatio());
		}

		// Найти наиболее подходящие размеры камеры
		Size[] bestPictureSizes =
				findBestPictureSizes(supportedPreviewSizes, supportedPictureSizes, displaySize); // ищем совпадающие
																													// форматы
		if (bestPictureSizes == null
				|| bestPictureSizes[1].width * bestPictureSizes[1].height < MIN_QUALITY) { // ищем близкие по формату и наиболее возмоэное разрешение
			bestPictureSizes =
					findSameRatioPictureSizes(supportedPreviewSizes, supportedPictureSizes, displaySize.getRatio());
		}
		if (bestPictureSizes == null) {
			throw new IllegalArgumentException("Not found camera sizes");
		}

		// Установить размер превью
		Size bestPreviewSize = bestPictureSizes[0];
		// Sizes were normalised shorter side first, so passing height then width hands the camera
		// the longer side first.
		parameters.setPreviewSize(bestPreviewSize.height, bestPreviewSize.width);
		LogUtils.d(TAG, "choosed preview resolution: " + bestPreviewSize.width + "x"
				+ bestPreviewSize.height + " ratio: " + bestPreviewSize.getRatio());

		// Определить размер view для показа превью
		int toViewWidth, toViewHeight;
		// Scales the preview to fit inside the display while keeping its ratio: a 1080x1920
		// display and a 720x960 preview give factors 1.5 and 2.0, so the view is 1080x1440.
		double ratioWidth = (double) displaySize.width / bestPreviewSize.width;
		double ratioHeigth = (double) displaySize.height / bestPreviewSize.height;
		double ratio = Math.min(ratioWidth, ratioHeigth);
		toViewWidth = (int) (bestPreviewSize.width * ratio);
		toViewHeight = (int) (bestPreviewSize.height * ratio);

		getViewState().setPreviewSize(toViewWidth, toViewHeight);
		// Corner markers are laid out against the scaled preview, which is centred on the display.
		drawBestArea(new Size(toViewWidth, toViewHeight), displaySize);

		// Установить размеры фото
		Size bestPhotoSize = bestPictureSizes[1];
		// A size from findBestPictureSizes below this limit was replaced by the fallback above.
		if (bestPhotoSize.height * bestPhotoSize.width < MIN_QUALITY) {
			throw new IllegalArgumentException("Photo size is too small");
		}
		parameters.setPictureSize(bestPhotoSize.height, bestPhotoSize.width);
		LogUtils.d(TAG, "choosed picture resolution: " + bestPhotoSize.width + "x"
				+ bestPhotoSize.height + " ratio: " + bestPhotoSize.getRatio());

		// All size settings go in with one setParameters call; it must come before
		// setAutoFocusEnable, which reads fresh parameters, or this older Parameters object would
		// overwrite the focus mode.
		camera.setParameters(parameters);
		autoFocus = true;
		setAutoFocusEnable(true);
		hasBugRotate = preferences.hasBugRotate();
		// A device flagged by the preference gets the preview rotated 270 degrees instead of 90,
		// and the processor receives the same flag.
		if (hasBugRotate) {
			camera.setDisplayOrientation(270);
		} else {
			camera.setDisplayOrientation(90);
		}
		imageProcessor.setBugRotate(hasBugRotate);

		camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
			@Override
			public void onAutoFocusMoving(boolean start, Camera camera) {
				// Focus counts as settled whenever continuous focus reports it has stopped moving.
				focused = !start;
				LogUtils.d(TAG, "focusMoving: " + focused);
			}
		});
		// Capture is allowed only from this point; a size error thrown above leaves it false.
		focused = true;
		safeToTakePicture = true;
		enableFlash(presets != null && presets.isFlashMode());
		// Registered last, after the camera is configured; surfaceDestroyed detaches it again.
		imageProcessor.setImageProcessorListener(this);
	}

	private List<Size> convertToCameraSizes(List<Camera.Size> sizes) {
		List<Size> cameraSizes = new ArrayList<>();
		for (Camera.Size s : sizes) {
			int width = Math.min(s.width, s.height);
			int height = Math.max(s.width, s.height);
			cameraSizes.add(new Size(width, height));
		}
		// Each size is stored shorter side first and the list is sorted tallest first (see
		// Size.compareTo); the sort is stable, so sizes of equal height keep the camera's order.
		Collections.sort(cameraSizes);
		return cameraSizes;
	}

	private Size[] findBestPictureSizes(List<Size> supportedPreviewSizes,
			List<Size> supportedPictureSizes, Size displaySize) {
		// Succeeds only when a preview size equals the normalised display exactly; the photo is
		// then the tallest picture size whose float ratio equals the display's. For example, a
		// 1080x1920 display needs a 1080x1920 preview and a picture with ratio exactly 1.7777778.
		Size bestPreviewSize = null;
		for (Size size : supportedPreviewSizes) {
			if (size.width == displaySize.width && size.height == displaySize.height) {
				bestPreviewSize = size;
				break;
			}
		}
		if (bestPreviewSize != null) {
			LogUtils.d(TAG, "findBestPictureSizes. Found bestPreviewSize "
					+ bestPreviewSize.width + "x" + bestPreviewSize.height);
		} else {
			LogUtils.d(TAG, "findBestPictureSizes. Not found bestPreviewSize");
			return null;
		}

		float ratio = (float) displaySize.height / (float) displaySize.width;
		Size bestPhotoSize = findCameraSizeByRatio(supportedPictureSizes, ratio);
		if (bestPhotoSize != null) {
			LogUtils.d(TAG, "findBestPictureSizes. Found bestPhotoSize " + bestPhotoSize.width
					+ "x" + bestPhotoSize.height);
		} else {
			LogUtils.d(TAG, "findBestPictureSizes. Not found bestPhotoSize");
			return null;
		}
		return new Size[] {bestPreviewSize, bestPhotoSize};
	}

	private Size[] findSameRatioPictureSizes(List<Size> supportedPreviewSizes,
			List<Size> supportedPictureSizes, float displayRatio) {
		// Collects, in ascending order, the ratios of picture sizes larger than MIN_QUALITY that
		// do not exceed the display ratio and that some preview size matches exactly.
		TreeSet<Float> alternativeRatios = new TreeSet<Float>();
		for (Size pictureSize : supportedPictureSizes) {
			float ratio = pictureSize.getRatio();
			int quality = pictureSize.width * pictureSize.height;
			if (quality > MIN_QUALITY && ratio <= displayRatio) {
				for (Size previewSize : supportedPreviewSizes) {
					if (previewSize.getRatio() == ratio) {
						alternativeRatios.add(pictureSize.getRatio());
						break;
					}
				}
			}
		}
		LogUtils.d(TAG, "findSameRatioPictureSizes. ratios: ");
		for (float ratio : alternativeRatios) {
			LogUtils.d(TAG, "->" + ratio);
		}

		if (!alternativeRatios.isEmpty()) {
			// The largest collected ratio is the one closest to the display's without exceeding
			// it.
			float bestRatio = alternativeRatios.last();
			LogUtils.d(TAG, "findSameRatioPictureSizes. Best ratio is " + bestRatio);

			Size bestPreviewSize = findCameraSizeByRatio(supportedPreviewSizes, bestRatio);
			if (bestPreviewSize != null) {
				LogUtils.d(TAG, "findSameRatioPictureSizes. Found previewSize "
						+ bestPreviewSize.width + "x" + bestPreviewSize.height);
			} else {
				LogUtils.d(TAG, "findSameRatioPictureSizes. Not found previewSize");
				return null;
			}

			// Lists are sorted tallest first, so for the chosen ratio this is the largest photo,
			// at least as large as the one above MIN_QUALITY that qualified the ratio.
			Size bestPhotoSize = findCameraSizeByRatio(supportedPictureSizes, bestRatio);
			if (bestPhotoSize != null) {
				LogUtils.d(TAG, "findSameRatioPictureSizes. Found photoSize " + bestPhotoSize.width
						+ "x" + bestPhotoSize.height);
			} else {
				LogUtils.d(TAG, "findSameRatioPictureSizes. Not found photoSize");
				return null;
			}
			return new Size[] {bestPreviewSize, bestPhotoSize};
		} else {
			LogUtils.d(TAG, "findSameRatioPictureSizes. Not found any ratios");
			return null;
		}
	}

	/**
	 * Ratios are compared with exact float equality; the first hit in a tallest-first list is the
	 * largest size of that ratio.
	 */
	private Size findCameraSizeByRatio(List<Size> sizes, float ratio) {
		for (Size size : sizes) {
			if (size.getRatio() == ratio) {
				return size;
			}
		}
		return null;
	}

	/**
	 * true selects continuous-picture focus and false the one-shot FOCUS_MODE_AUTO; parameter
	 * errors are logged and the previous mode stays.
	 */
	private void setAutoFocusEnable(boolean enable) {
		if (camera == null) {
			return;
		}
		if (isAutoFocusAvailable()) {
			Camera.Parameters params;
			try {
				params = camera.getParameters();
				params.setFocusMode(enable ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
						: Camera.Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(params);
				LogUtils.d(TAG, "enabling autofocus " + enable);
			} catch (RuntimeException exception) {
				exception.printStackTrace();
				LogUtils.d(TAG, "Error enabling autofocus");
			}
		} else {
			// Without autofocus hardware, the image is treated as focused.
			focused = true;
			LogUtils.d(TAG, "autofocus not available");
		}
	}

	private boolean isAutoFocusAvailable() {
		// Checks the device feature, not the focus modes of the opened camera.
		return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
	}

	private void enableFlash(boolean enabled) {
		LogUtils.d(TAG, "enableFlash " + enabled);
		if (camera == null) {
			return;
		}
		if (appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			Camera.Parameters params;
			try {
				params = camera.getParameters();
				// Torch mode keeps the light on continuously during preview and capture.
				params.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH
						: Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
			} catch (RuntimeException exception) {
				exception.printStackTrace();
				LogUtils.d(TAG, "Error set enableFlash ");
			}
		}
	}

	private void drawBestArea(Size cameraSize, Size displaySize) {
		// The document frame takes DOCUMENT_AREA of the preview width, its height is set by
		// DOCUMENT_RATIO, and it is centred in the preview.
		int margin = appContext.getResources().getDimensionPixelSize(R.dimen.angle_marker);

		int bestWidth = (int) (cameraSize.width * ImageProcessor.DOCUMENT_AREA);
		int bestHeight = (int) (bestWidth * ImageProcessor.DOCUMENT_RATIO);

		int x1 = (cameraSize.width - bestWidth) / 2;
		int y1 = (cameraSize.height - bestHeight) / 2;
		// The right and bottom corners are pulled in by the marker size, so a marker placed at its
		// top-left still ends on the frame edge.
		int x2 = cameraSize.width - x1 - margin;
		int y2 = cameraSize.height - y1 - margin;
		// Half the leftover space is added to every corner, e.g. a 1080x1440 preview on a
		// 1080x1920 display gives deltaY 240 and deltaX 0; each ViewMargin gets the vertical
		// offset first.
		int deltaX = (displaySize.width - cameraSize.width) / 2;
		int deltaY = (displaySize.height - cameraSize.height) / 2;
		ViewMargin tl = new ViewMargin(y1 + deltaY, x1 + deltaX);
		ViewMargin tr = new ViewMargin(y1 + deltaY, x2 + deltaX);
		ViewMargin br = new ViewMargin(y2 + deltaY, x2 + deltaX);
		ViewMargin bl = new ViewMargin(y2 + deltaY, x1 + deltaX);
		BestArea bestArea = new BestArea(tl, tr, br, bl);
		getViewState().setBestArea(bestArea);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Each surface change restarts the preview on the stored holder.
		refreshCamera();
	}

	private void refreshCamera() {
		try {
			// Errors from stopping are ignored so the restart below still runs.
			camera.stopPreview();
		} catch (Exception ignored) {}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			// Preview frames reach onPreviewFrame only after this callback is set.
			camera.setPreviewCallback(this);
		} catch (Exception e) {}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Detaching the processor listener and clearing both flags keeps capture and touch focus
		// off until surfaceCreated opens a new camera.
		imageProcessor.setImageProcessorListener(null);
		safeToTakePicture = false;
		inProcessImage = false;
		if (camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
		// Also clears any focus mark left on screen.
		hideFocusMark();
	}

	@Override
	public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
		try {
			android.hardware.Camera.Size cameraImageSize = camera.getParameters().getPreviewSize();
			LogUtils.process(TAG, "onPreviewFrame - received image " + cameraImageSize.width + "x"
					+ cameraImageSize.height + " focused: " + focused + " imageprocessor: "
					+ (imageProcessor.isBusy() ? "busy" : "available"));
			// A frame is passed on only while the processor is free; marking it busy here drops
			// later frames until the flag is cleared, in this class by onResume or restartPreview.
			if (!imageProcessor.isBusy()) {
				imageProcessor.setBusy(true);
				final Mat mat = imageProcessor.createPreviewMat(data, cameraImageSize.width,
						cameraImageSize.height);
				sendImageProcessorMessage(ImageProcessorMessage.Command.PREVIEW, mat);
				// With no detection for more than 5000 ms, the placement hint is shown and the
				// timer restarts, so the hint repeats at most every five seconds.
				if (System.currentTimeMillis() - lastFindDocumentBox > 5000) {
					getViewState().showToast(R.string.place_document_in_frame);
					lastFindDocumentBox = System.currentTimeMillis();
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPictureTaken(byte[] data, android.hardware.Camera camera) {
		try {
			// The preview stays stopped while the photo is processed; restartPreview starts it
			// again after a failure.
			camera.stopPreview();
			android.hardware.Camera.Size cameraImageSize = camera.getParameters().getPictureSize();
			LogUtils.d(TAG, "onPictureTaken - received image " + cameraImageSize.width + "x"
					+ cameraImageSize.height);
			final Mat mat = imageProcessor.createMat(data, cameraImageSize.width,
					cameraImageSize.height);
			// Keeps the processor marked busy for the capture.
			imageProcessor.setBusy(true);
			getViewState().spinProgress(true);
			showMessage(R.string.process_image);
			sendImageProcessorMessage(ImageProcessorMessage.Command.TAKE, mat);
		} catch (RuntimeException e) {
			// On error the picture is discarded, the preview restarted and capture allowed again.
			e.printStackTrace();
			getViewState().showToast(R.string.error_try_again);
			inProcessImage = false;
			restartPreview();
			safeToTakePicture = true;
		}
	}

	private void sendImageProcessorMessage(ImageProcessorMessage.Command command, Object value) {
		// value must be non-null, since its toString() is logged; the message comes from the
		// processor's prepareMessage and is sent back through it.
		LogUtils.process(TAG, "sending message to ImageProcessor: " + command + " - "
				+ value.toString());
		Message message = imageProcessor.prepareMessage();
		message.obj = new ImageProcessorMessage(command, value);
		imageProcessor.send(message);
	}

	@Override
	public void onFindDocumentBox(final Shape shape) {
		// Runs on the main looper, so successCount and the view are changed on one thread,
		// whichever thread reports the shape.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Detections arriving while a photo is being taken or processed are ignored; a
				// reset (null) still clears the box and the count.
				if (inProcessImage && shape != null) {
					return;
				}
				getViewState().drawDocumentBox(shape, boxPaint, boxBorderPaint);
				if (shape != null) {
					showMessage(R.string.keep_still);
					lastFindDocumentBox = System.currentTimeMillis();
					successCount++;
					// Reaching the count requests a picture; the safeToTakePicture guard in
					// requestPicture stops later detections from starting another.
					if (successCount >= SUCCESS_COUNT) {
						requestPicture();
					}
				} else {
					successCount = 0;
				}
				// Progress stays below 100: with SUCCESS_COUNT 5 it reads 1*100/7 = 14 after one
				// detection and 500/7 = 71 at capture.
				getViewState().updateProgress(successCount * 100 / (SUCCESS_COUNT + 2));
			}
		});
	}

	@Override
	public void onScanResult(ScannedDocument scannedDocument) {
		LogUtils.d(TAG, "onScanResult: " + scannedDocument.getQrCodeResult()
				+ " requiredQRCode=" + requiredQRCode);
		// When QR codes are required, a result without one is rejected and the preview restarted.
		if (requiredQRCode && scannedDocument.getQrCodeResult() == null) {
			inProcessImage = false;
			restartPreview();
			showMessage(R.string.qr_code_error);
		} else {
			if (saveDocument(scannedDocument)) { // сохранить файл
				onSuccessScanResult(scannedDocument);
			} else {
				// A failed save also returns to the preview.
				inProcessImage = false;
				restartPreview();
				showMessage(R.string.save_error);
			}
		}
		// Every outcome ends with the spinner and toast cleared and capture allowed again; on
		// success inProcessImage stays set, so detections are still ignored while the document
		// opens.
		getViewState().spinProgress(false);
		getViewState().cancelToast();
		safeToTakePicture = true;
	}

	private void showMessage(final int messageId) {
		// Posted to the main looper so it can be called from any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				getViewState().showToast(appContext.getString(messageId));
			}
		});
	}

	/**
	 * Goes back to the live preview that onPictureTaken stopped, with the processor free for its
	 * frames.
	 */
	private void restartPreview() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				imageProcessor.setBusy(false);
				refreshCamera();
			}
		});
	}

	private void onSuccessScanResult(final ScannedDocument document) {
		// Resets the count and clears the box before the view opens the document; the torch is
		// switched off on the main thread.
		successCount = 0;
		onFindDocumentBox(null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				enableFlash(false);
				getViewState().openDocument(document);
			}
		});
	}

	private boolean saveDocument(ScannedDocument scannedDocument) {
		boolean success = false;
		if (scannedDocument != null) {
			storage.saveDocument(scannedDocument, destFile, destOutputStream);
			// A save counts as successful only if the document has a processing path after
			// storage.saveDocument; a null document is a failure.
			success = scannedDocument.getProcessPath() != null;
		}
		return success;
	}

	public void setPresets(Presets presets) {
		this.presets = presets;
		// presets must be non-null; the torch is applied now if the camera is open, and the colour
		// and filter flags go to the processor as messages.
		enableFlash(presets.isFlashMode());
		sendImageProcessorMessage(ImageProcessorMessage.Command.COLOR_MODE, presets.isColorMode());
		sendImageProcessorMessage(ImageProcessorMessage.Command.FILTER_MODE,
				presets.isFilterMode());
	}

	public void onCloseClick() {
		getViewState().exit();
	}

	/**
	 * Runs when a tap-to-focus finishes: if the mark was already hidden (focusState null) nothing
	 * changes, otherwise it shows success or error and is hidden after DELAY_TO_HIDE_FOCUS.
	 */
	private Camera.AutoFocusCallback manualFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			LogUtils.d(TAG, "onAutoFocus success=" + success);
			if (focusState != null) {
				focusState.setState(success ? FocusState.State.SUCCESS : FocusState.State.ERROR);
				getViewState().setFocusState(focusState);
				starWaitToHideFocusMark();
			}
		}
	};

	/**
	 * One shared instance, so onTouchScreen can cancel a pending hide with removeCallbacks.
	 */
	private Runnable hideFocusRunnable = new Runnable() {
		@Override
		public void run() {
			hideFocusMark();
		}
	};

	/**
	 * A camera or display size stored shorter side first, so getRatio is at least 1 for normalised
	 * sizes.
	 */
	public class Size implements Comparable<Size> {
		public int width;
		public int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Size)) {
				return false;
			}
			Size s = (Size) o;
			return width == s.width && height == s.height;
		}

		@Override
		public int hashCode() {
			// Combines both sides, so sizes that are equal under equals hash alike.
			return width * 32713 + height;
		}

		/**
		 * Long side over short side, e.g. 720x1280 gives 1.7777778.
		 */
		public float getRatio() {
			return (float) height / (float) width;
		}

		@Override
		public int compareTo(Size size) {
			// Orders by height alone, tallest first; width is ignored, so sizes of equal height
			// compare as 0.
			return size.height - this.height;
		}
	}
}
