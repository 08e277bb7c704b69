/*
 * Opens CameraActivity as an image-capture request, passing an optional output Uri and the QR flag
 * as extras.
 */
package org.cynotia.feature_scanner_impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import javax.inject.Inject;

import org.cynotia.core_utils.scope.PerFeature;
import org.cynotia.feature_scanner_api.ScannerStarter;
import org.cynotia.feature_scanner_impl.ui.camera.CameraActivity;

@PerFeature
public class ScannerStarterImpl implements ScannerStarter {

    @Inject
    public ScannerStarterImpl() {
    }

    @Override
    public void start(Uri outputFile, boolean qr, Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        // Needed because the given context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null Uri leaves EXTRA_OUTPUT out of the intent.
        if (outputFile != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFile);
        }
        // The flag is always set, false included.
        intent.putExtra("qr_code", qr);
        context.startActivity(intent);
    }
}
