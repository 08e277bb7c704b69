/*
 * Records and forwards PresetsView calls in the same way as the camera view state. Each call
 * becomes a command stored through beforeApply, is passed to every view in mViews, and is then
 * followed by afterApply. With no view attached, a method returns after recording, and the command
 * is replayed when a view attaches. Both commands use AddToEndStrategy.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import org.cynotia.feature_scanner_impl.pojo.Presets;

public class PresetsView$$State extends MvpViewState<org.cynotia.feature_scanner_impl.ui.camera.PresetsView> implements org.cynotia.feature_scanner_impl.ui.camera.PresetsView {

    /**
     * Each show or hide call appends a command, so replay runs them all in order and the last one
     * decides visibility.
     */
    @Override
    public void showPresets(boolean show) {
        ShowPresetsCommand showPresetsCommand = new ShowPresetsCommand(show);
        this.mViewCommands.beforeApply(showPresetsCommand);

        // Returning here skips the forwarding and afterApply, but the command recorded above is
        // kept for replay.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.PresetsView view : mViews) {
            view.showPresets(show);
        }

        this.mViewCommands.afterApply(showPresetsCommand);
    }


    public class ShowPresetsCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.PresetsView> {
        public final boolean show;

        ShowPresetsCommand(boolean show) {
            super("showPresets", AddToEndStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.PresetsView mvpView) {
            mvpView.showPresets(this.show);
        }
    }

    /**
     * PresetsPresenter sends a new Presets on first attach and after every toggle, so each one is
     * appended and replayed in turn, and the newest values come last.
     */
    @Override
    public void setPresets(Presets presets) {
        SetPresetsCommand setPresetsCommand = new SetPresetsCommand(presets);
        this.mViewCommands.beforeApply(setPresetsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.PresetsView view : mViews) {
            view.setPresets(presets);
        }

        this.mViewCommands.afterApply(setPresetsCommand);
    }


    public class SetPresetsCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.PresetsView> {
        /**
         * Holds the Presets reference as passed, with no copy made.
         */
        public final Presets presets;

        SetPresetsCommand(Presets presets) {
            super("setPresets", AddToEndStrategy.class);
            this.presets = presets;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.PresetsView mvpView) {
            mvpView.setPresets(this.presets);
        }
    }
}
