/*
 * Returns a new PresetsView$$State on each call, giving PresetsPresenter its command-recording
 * view state.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PresetsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PresetsView$$State();
    }
}
