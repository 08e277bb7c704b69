/*
 * Declares the three calls PreviewPresenter makes on the preview screen on top of those from
 * BaseView; the interface-level AddToEndStrategy covers every method here, and the view state
 * queues each call as a command.
 */
package org.cynotia.feature_scanner_impl.ui.preview;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import org.cynotia.feature_scanner_impl.pojo.ResultDocument;
import org.cynotia.feature_scanner_impl.ui.base.BaseView;

@StateStrategyType(AddToEndStrategy.class)
interface PreviewView extends BaseView {
    void sendResult(ResultDocument resultDocument);
    void editResult(ResultDocument resultDocument);
    void shareResult(String path);
}
