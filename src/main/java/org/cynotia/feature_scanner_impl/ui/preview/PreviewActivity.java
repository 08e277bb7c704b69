/*
 * Shows a scanned result image, and an optional QR code value, and lets the user share it, edit it
 * or return it to the caller. The incoming intent's ResultDocument goes to the presenter and to
 * the layout; layout clicks go to the presenter, which calls back into sendResult, editResult or
 * shareResult here. Editing round-trips through EditActivity, and the document it returns rebinds
 * the screen the same way as the launch intent.
 */
package org.cynotia.feature_scanner_impl.ui.preview;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;

import java.io.File;

import org.cynotia.feature_scanner_impl.R;
import org.cynotia.feature_scanner_impl.databinding.ActivityPreviewBinding;
import org.cynotia.feature_scanner_impl.di.ScannerFeatureComponent;
import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.ui.base.BaseActivity;
import org.cynotia.feature_scanner_impl.ui.edit.EditActivity;

public class PreviewActivity extends BaseActivity
        implements PreviewView {

    /**
     * Request code 0x10 (16) marks results coming back from EditActivity in onActivityResult.
     */
    private static final int REQUEST_EDIT_RESULT = 0x10;
    public static final String EXTRA_RESULT = "result_data";
    public static final String EXTRA_QR_CODE = "qr_code";

    @ProvidePresenter
    PreviewPresenter providePreviewPresenter() {
        return ScannerFeatureComponent.get()
                .scannerScreenComponent()
                .previewPresenter();
    }

    @InjectPresenter
    PreviewPresenter previewPresenter;

    private ActivityPreviewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview);
        // previewPresenter must already be set at this point: the layout receives it for its click
        // handlers, and bindResultDocument calls it next.
        binding.setPresenter(previewPresenter);

        bindResultDocument(getIntent());
    }

    private void bindResultDocument(Intent intent) {
        // The intent must carry a document under EXTRA_RESULT; it is dereferenced below without a
        // null check.
        ResultDocument resultDocument = intent.getParcelableExtra(EXTRA_RESULT);
        previewPresenter.setResultDocument(resultDocument);

        binding.setImagePath(resultDocument.getResultImagePath());
        if (resultDocument.getQrCodeResult() != null) {
            binding.setQrCode(resultDocument.getQrCodeResult());
        }

        // Exactly one of the two buttons shows: a self-run document gets Share and hides Done,
        // otherwise Done shows and Share is hidden.
        binding.btnShare.setVisibility(resultDocument.isSelfRun() ? View.VISIBLE : View.GONE);
        binding.btnDone.setVisibility(resultDocument.isSelfRun() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void sendResult(ResultDocument resultDocument) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The FileProvider authority is the package name plus ".provider", so the caller opens the
        // image through a content Uri with the granted read/write flags instead of a raw file
        // path.
        Uri resultUri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                new File(resultDocument.getResultImagePath()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, resultUri);
        if (resultDocument.getQrCodeResult() != null) {
            intent.putExtra(EXTRA_QR_CODE, resultDocument.getQrCodeResult());
        }
        // The result is set before exit so the caller receives RESULT_OK with the Uri and the
        // optional QR code.
        setResult(RESULT_OK, intent);
        exit();
    }

    @Override
    public void editResult(ResultDocument resultDocument) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra(EXTRA_RESULT, resultDocument);
        startActivityForResult(intent, REQUEST_EDIT_RESULT);
    }

    @Override
    public void shareResult(String imagePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        Uri imageFileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                new File(imagePath));
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/jpeg");
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_EDIT_RESULT: {
                if (resultCode == RESULT_OK && data != null) {
                    // EditActivity returns the edited document under the same EXTRA_RESULT key, so
                    // it is rebound like the launch intent; a cancel or null data leaves the
                    // screen as it was.
                    bindResultDocument(data);
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
