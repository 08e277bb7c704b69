/*
 * Hands the library a new PreviewView$$State, the command-recording view state that
 * PreviewPresenter's getViewState works through.
 */
package org.cynotia.feature_scanner_impl.ui.preview;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PreviewPresenter$$ViewStateProvider extends ViewStateProvider{
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PreviewView$$State();
    }
}
