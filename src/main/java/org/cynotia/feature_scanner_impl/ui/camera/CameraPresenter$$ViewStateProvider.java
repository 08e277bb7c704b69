/*
 * Supplies the view state that the MVP library asks for when it builds CameraPresenter, returning
 * a new CameraView$$State on each call.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CameraPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new org.cynotia.feature_scanner_impl.ui.camera.CameraView$$State();
  }
}
