/*
 * Full-screen camera screen. It hands its surface, touches, display size and lifecycle to
 * CameraPresenter and its options toolbar to PresetsPresenter, then renders what they send back:
 * preview size, document outline, focus state, progress and presets. When started with
 * ACTION_IMAGE_CAPTURE, it sends output to the caller's EXTRA_OUTPUT stream and may require a QR
 * code. A finished scan opens PreviewActivity for a result, and on OK the screen forwards that
 * result with the file path to its own caller and finishes. The inReturnResultProcess flag keeps
 * the camera from restarting while the preview is open.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import org.cynotia.core_utils.log.LogUtils;
import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.databinding.ActivityCameraBinding;
import org.cynotia.feature_scanner_impl.di.ScannerFeatureComponent;
import org.cynotia.feature_scanner_impl.pojo.BestArea;
import org.cynotia.feature_scanner_impl.pojo.FocusState;
import org.cynotia.feature_scanner_impl.pojo.Presets;
import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;
import org.cynotia.feature_scanner_impl.ui.base.BaseActivity;
import org.cynotia.feature_scanner_impl.ui.preview.PreviewActivity;

public class CameraActivity extends BaseActivity implements CameraView, PresetsView {

    /**
     * Intent extra keys. EXTRA_QR_CODE is a boolean read from capture intents, and EXTRA_FILE_PATH
     * is read at start and written back into the returned result.
     */
    public static final String EXTRA_QR_CODE = "qr_code";
    public static final String EXTRA_FILE_PATH = "file_path";

    private static final String TAG = "CameraActivity";

    /**
     * Request code for PreviewActivity. Only this code combined with RESULT_OK makes the screen
     * finish.
     */
    private static final int REQUEST_FILE = 15;

    /**
     * Separate codes let onRequestPermissionsResult act on the camera grant alone.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 2;
    private static final int PERMISSIONS_REQUEST_WRITE = 3;

    private ActivityCameraBinding binding;

    @InjectPresenter
    CameraPresenter cameraPresenter;

    @InjectPresenter
    PresetsPresenter presetsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera);

        // The MVP library injects the presenters during super.onCreate, so they are non-null here.
        binding.setCameraPresenter(cameraPresenter);
        binding.setPresetsPresenter(presetsPresenter);

        // Only capture intents configure output. When an extra is missing, the presenter is left
        // as it was.
        if (getIntent() != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction())) {
            if (getIntent().hasExtra(MediaStore.EXTRA_OUTPUT)) {
                Uri uri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try {
                    // If the URI cannot be opened, the failure is logged and neither the stream
                    // nor the file path is given to the presenter.
                    cameraPresenter.setDestOutputStream(getContentResolver().openOutputStream(uri));
                    cameraPresenter.setFilePath(getIntent().getStringExtra(EXTRA_FILE_PATH));
                } catch (Exception e) {
                    LogUtils.d(TAG, "can't open stream from " + uri);
                }
            }
            if (getIntent().hasExtra(EXTRA_QR_CODE)) {
                // getBooleanExtra falls back to false if the extra holds another type.
                cameraPresenter.setRequiredQRCode(getIntent().getBooleanExtra(EXTRA_QR_CODE, false));
            }
        }

    }

    @ProvidePresenter
    CameraPresenter provideCameraPresenter() {
        // Both presenters come from the feature's DI component, and the MVP library calls these
        // methods only when it creates a new instance.
        return ScannerFeatureComponent.get().scannerScreenComponent().cameraPresenter();
    }

    @ProvidePresenter
    PresetsPresenter providePresetsPresenter() {
        return ScannerFeatureComponent.get().scannerScreenComponent().presetsPresenter();
    }

    /**
     * True from openDocument until the preview returns without success. While it is set, onResume
     * and enableCameraView skip camera setup.
     */
    private boolean inReturnResultProcess;

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume. A cancelled preview has already cleared the flag,
        // so the camera restarts. An accepted one leaves the flag set, so the finishing activity
        // skips setup.
        if (inReturnResultProcess) {
            return;
        }
        checkWritePermissions();
        cameraPresenter.onResume();
        cameraPresenter.setDisplaySize(getDisplaySize());
        binding.hud.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cameraPresenter.onTouchScreen(event);
                // performClick keeps accessibility click handling working alongside a custom touch
                // listener. Returning true consumes every touch.
                v.performClick();
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraPresenter.onPause();
        // Detaching the listener stops touches from reaching the presenter while it is paused.
        binding.hud.setOnTouchListener(null);
    }

    @Override
    public void checkWritePermissions() {
        // Only asks for the permission. onRequestPermissionsResult does nothing with the write
        // grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_WRITE);
        }
    }

    @Override
    public void checkCameraPermissions() {
        // If the permission is already granted, the camera starts at once. Otherwise it starts
        // from onRequestPermissionsResult after the user allows it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
        } else {
            enableCameraView();
        }
    }

    private void enableCameraView() {
        if (!inReturnResultProcess)
            cameraPresenter.initHolder(binding.surfaceView.getHolder());
    }

    @Override
    public void showSurfaceView(boolean visible) {
        binding.surfaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPreviewSize(int width, int height) {
        LogUtils.d(TAG, "setPreviewSize: " + width + "x" + height);

        // The surface and the HUD get the same size, so the overlay covers exactly the preview
        // area.
        ViewGroup.LayoutParams params = binding.surfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.surfaceView.setLayoutParams(params);

        params = binding.hud.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.hud.setLayoutParams(params);

    }

    @Override
    public void setBestArea(BestArea bestArea) {
        binding.setBestArea(bestArea);
    }

    @Override
    public void drawDocumentBox(Shape box, Paint inPaint, Paint outPaint) {
        // Clearing first means a null box simply erases the previous outline.
        binding.hud.clear();
        if (box != null) {
            binding.hud.addShape(box, inPaint, outPaint);
        }
        // The redraw is posted through runOnUiThread.
        invalidateHUD();
    }

    @Override
    public void updateProgress(int percentage) {
        // Positive values animate over 400 ms. Zero or a negative value animates back to 0 over
        // 200 ms.
        if (percentage > 0) {
            binding.progress.setValueAnimated(percentage, 400L);
        } else {
            binding.progress.setValueAnimated(0, 200L);
        }
    }

    @Override
    public void spinProgress(final boolean spin) {
        // Posted with runOnUiThread, so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (spin) {
                    binding.progress.spin();
                } else {
                    binding.progress.setValue(0);
                    binding.progress.stopSpinning();
                }
            }
        });

    }

    @Override
    public void openDocument(ScannedDocument document) {
        LogUtils.d(TAG, "openDocument: " + document);
        // Set before the preview starts, so the coming pause and resume do not restart the camera.
        inReturnResultProcess = true;
        Intent intent = new Intent(this, PreviewActivity.class);
        ResultDocument resultDocument = new ResultDocument(document);
        // selfRun is true only when this activity was launched with ACTION_MAIN rather than a
        // capture request.
        resultDocument.setSelfRun(Intent.ACTION_MAIN.equals(getIntent().getAction()));
        // Sent as a Parcelable, so only the paths, sizes, corners and QR text cross to the next
        // activity, not the Mats.
        intent.putExtra("result_data", resultDocument);
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    public void setFocusState(FocusState state) {
        binding.setFocusState(state);
    }

    private void invalidateHUD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.hud.invalidate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other code or result, including a cancelled preview, clears the flag so the next
        // onResume sets the camera up again.
        if (requestCode == REQUEST_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The file path received from the capture caller, which may be null, is echoed
                // back in the returned intent.
                data.putExtra(EXTRA_FILE_PATH, cameraPresenter.getFilePath());
            }
            // data may be null, and RESULT_OK is still reported.
            setResult(Activity.RESULT_OK, data);
            exit();
        } else {
            inReturnResultProcess = false;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a granted camera permission has an effect here. A denial or the write-permission
        // result falls through.
        if (requestCode == PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            enableCameraView();
        }
    }

    @Override
    public void showPresets(boolean visible) {
        if (visible) {
            binding.fabtoolbar.show();
        } else {
            binding.fabtoolbar.hide();
        }
    }

    @Override
    public void setPresets(Presets presets) {
        binding.setPresets(presets);
        // The layout binding and CameraPresenter receive the same Presets instance.
        cameraPresenter.setPresets(presets);
    }

}
