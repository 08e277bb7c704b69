/*
 * Full-screen screen where the user drags the corner markers of a document contour over its
 * original image. onCreate gives the presenter the display size and then the ResultDocument from
 * the launching Intent. After that the activity carries out view commands: it sizes the preview,
 * redraws the border on hud and places corner ImageViews whose touches feed
 * presenter.onDragCorner. sendResult returns the document to the caller under EXTRA_RESULT and
 * finishes.
 */
package org.cynotia.feature_scanner_impl.ui.edit;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import org.cynotia.core_utils.log.LogUtils;
import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.databinding.ActivityEditBinding;
import org.cynotia.feature_scanner_impl.di.ScannerFeatureComponent;
import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.ui.base.BaseActivity;

public class EditActivity extends BaseActivity implements EditView {
    private static final String LOG_TAG = "EditActivity";
    public static final String EXTRA_RESULT = "result_data";

    private ActivityEditBinding binding;

    @InjectPresenter
    EditPresenter presenter;

    @ProvidePresenter
    EditPresenter provideEditPresenter() {
        return ScannerFeatureComponent.get()
                .scannerScreenComponent()
                .editPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // full screen, hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit);
        binding.setPresenter(presenter);

        // set presenter size so that it (re)calculates the positions and size of everything
        final Point screenSize = getDisplaySize();
        // Must come before setResultDocument, which fits the image into screenWidth and
        // screenHeight and uses the ratio derived here.
        presenter.setScreenSize(screenSize.x, screenSize.y);

        // setResultDocument reads the document's sizes at once, so the launching Intent has to
        // carry it under EXTRA_RESULT.
        final ResultDocument resultDocument = getIntent().getParcelableExtra(EXTRA_RESULT);
        presenter.setResultDocument(resultDocument);
    }

    @Override
    public void setImage(String imagePath) {
        binding.setImagePath(imagePath);
    }

    @Override
    public void setPreviewSize(final int width, final int height) {
        LogUtils.d(LOG_TAG, "setPreviewSize: " + width + "x" + height);
        // Receives the fitted size, e.g. 1000x750 for a 4000x3000 image on a 1000x1800 display;
        // the params come from holder but are applied to image.
        ViewGroup.LayoutParams layoutParams = binding.holder.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        binding.image.setLayoutParams(layoutParams);
    }

    @Override
    public void updateBorder(Shape shape, Paint boxPaint, Paint boxBorderPaint) {
        // Clearing first leaves a single box on the hud, and invalidate makes it redraw.
        binding.hud.clear();
        binding.hud.addShape(shape, boxPaint, boxBorderPaint);
        binding.hud.invalidate();
    }

    @Override
    public void addCorner(int id, float x, float y) {
        LogUtils.d(LOG_TAG, "addCorner: " + x + ", " + y);
        ImageView corner = new ImageView(this);
        // The contour index becomes the view id, which moveCorner and the drag callback use to
        // find this marker.
        corner.setId(id);
        corner.setImageResource(R.drawable.edit_corner);
        final int size = getResources().getDimensionPixelSize(R.dimen.corner_marker);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                size, size);
        corner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down and move events report a drag, in raw screen coordinates that the
                // presenter shifts by the preview offset; returning true keeps the gesture coming
                // to this marker.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        presenter.onDragCorner(v.getId(), event.getRawX(), event.getRawY());
                }
                return true;
            }
        });
        binding.corners.addView(corner, layoutParams);
        // Views are positioned by their top-left corner, so half the marker size is subtracted to
        // center it: a 48 px marker at (100, 50) sits at (76, 26).
        corner.setX(x - size / 2f);
        corner.setY(y - size / 2f);
    }

    @Override
    public void moveCorner(int id, float x, float y) {
        final View corner = binding.corners.findViewById(id);
        final int size = getResources().getDimensionPixelSize(R.dimen.corner_marker);
        corner.setX(x - size / 2f);
        corner.setY(y - size / 2f);
    }

    @Override
    public void sendResult(ResultDocument resultDocument) {
        cancelToast();
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, resultDocument);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showProgress() {
        // Hiding the buttons while the background work runs keeps another tap from starting a
        // second run.
        binding.buttons.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
        showToast(R.string.process_image);
    }
}
