/*
 * Declares the presenters one screen can request from the scanner feature; the implementation
 * builds each presenter fresh per call from the feature's shared models.
 */
package org.cynotia.feature_scanner_impl.di;

import dagger.Subcomponent;

import org.cynotia.core_utils.scope.PerScreen;
import org.cynotia.feature_scanner_impl.ui.camera.CameraPresenter;
import org.cynotia.feature_scanner_impl.ui.camera.PresetsPresenter;
import org.cynotia.feature_scanner_impl.ui.edit.EditPresenter;
import org.cynotia.feature_scanner_impl.ui.preview.PreviewPresenter;

@PerScreen
@Subcomponent
public interface ScannerScreenComponent {

    CameraPresenter cameraPresenter();

    PresetsPresenter presetsPresenter();

    PreviewPresenter previewPresenter();

    EditPresenter editPresenter();
}
