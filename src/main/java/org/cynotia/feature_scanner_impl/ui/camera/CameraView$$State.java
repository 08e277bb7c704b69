/*
 * Stands in for every attached CameraView. Each view method wraps its arguments in a command
 * object and records it in mViewCommands through beforeApply. It then forwards the call to each
 * view in mViews and calls afterApply. Every command uses AddToEndStrategy, so recorded commands
 * pile up in call order and are replayed to views that attach later. When no view is attached, a
 * method returns right after recording, so the call is kept but afterApply is not reached. The
 * inner command classes only hold the arguments and re-invoke the same view method in apply.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import org.cynotia.feature_scanner_impl.pojo.BestArea;
import org.cynotia.feature_scanner_impl.pojo.FocusState;
import org.cynotia.feature_scanner_impl.pojo.ScannedDocument;

/**
 * mViews and mViewCommands are inherited from MvpViewState and are the only state here; every
 * method reads both, and none keeps state of its own.
 */
public class CameraView$$State extends MvpViewState<org.cynotia.feature_scanner_impl.ui.camera.CameraView> implements org.cynotia.feature_scanner_impl.ui.camera.CameraView {

    /**
     * The same three steps are used by every method below: record, return if nothing is attached,
     * otherwise forward and call afterApply.
     */
    @Override
    public void checkWritePermissions() {
        CheckWritePermissionsCommand checkWritePermissionsCommand = new CheckWritePermissionsCommand();
        // Recording comes before the attachment check, so the command is kept even when no view is
        // attached and reaches a later view on replay.
        this.mViewCommands.beforeApply(checkWritePermissionsCommand);

        // mViews may be null or empty while no view is attached; returning here skips both the
        // forwarding loop and afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Live views get a direct call with the same arguments the command holds, so a live view
        // and a replaying view see identical calls.
        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.checkWritePermissions();
        }

        this.mViewCommands.afterApply(checkWritePermissionsCommand);
    }


    /**
     * Carries no arguments; the tag passed to super is the view method name and is shared by
     * nothing else in this class.
     */
    public class CheckWritePermissionsCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        CheckWritePermissionsCommand() {
            super("checkWritePermissions", AddToEndStrategy.class);
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            // Used on replay to re-issue the call on the given view.
            mvpView.checkWritePermissions();
        }
    }

    /**
     * Same record-then-forward sequence as checkWritePermissions; a check requested while no view
     * is attached runs when a view attaches.
     */
    @Override
    public void checkCameraPermissions() {
        CheckCameraPermissionsCommand checkCameraPermissionsCommand = new CheckCameraPermissionsCommand();
        this.mViewCommands.beforeApply(checkCameraPermissionsCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.checkCameraPermissions();
        }

        this.mViewCommands.afterApply(checkCameraPermissionsCommand);
    }


    public class CheckCameraPermissionsCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        CheckCameraPermissionsCommand() {
            super("checkCameraPermissions", AddToEndStrategy.class);
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.checkCameraPermissions();
        }
    }

    /**
     * Each call, true or false, appends a new command, so a show then a hide replays as both, in
     * order, ending hidden.
     */
    @Override
    public void showSurfaceView(boolean show) {
        ShowSurfaceViewCommand showSurfaceViewCommand = new ShowSurfaceViewCommand(show);
        this.mViewCommands.beforeApply(showSurfaceViewCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.showSurfaceView(show);
        }

        this.mViewCommands.afterApply(showSurfaceViewCommand);
    }


    public class ShowSurfaceViewCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        /**
         * A primitive captured at call time; later calls create new commands and do not change
         * this one.
         */
        public final boolean show;

        ShowSurfaceViewCommand(boolean show) {
            super("showSurfaceView", AddToEndStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.showSurfaceView(show);
        }
    }

    /**
     * The sizes are forwarded unchanged, with no range check, so zero or negative values reach the
     * view as given.
     */
    @Override
    public void setPreviewSize(int previewWidth, int previewHeight) {
        SetPreviewSizeCommand setPreviewSizeCommand = new SetPreviewSizeCommand(previewWidth, previewHeight);
        this.mViewCommands.beforeApply(setPreviewSizeCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.setPreviewSize(previewWidth, previewHeight);
        }

        this.mViewCommands.afterApply(setPreviewSizeCommand);
    }


    /**
     * width and height keep the order of previewWidth and previewHeight, and apply passes them
     * back in that order.
     */
    public class SetPreviewSizeCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final int width;

        public final int height;

        SetPreviewSizeCommand(int width, int height) {
            super("setPreviewSize", AddToEndStrategy.class);
            this.width = width;
            this.height = height;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.setPreviewSize(this.width, this.height);
        }
    }

    /**
     * The BestArea reference is stored, not copied, so a replay passes the object in whatever
     * state it has at replay time.
     */
    @Override
    public void setBestArea(BestArea bestArea) {
        SetBestAreaCommand setBestAreaCommand = new SetBestAreaCommand(bestArea);
        this.mViewCommands.beforeApply(setBestAreaCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.setBestArea(bestArea);
        }

        this.mViewCommands.afterApply(setBestAreaCommand);
    }


    public class SetBestAreaCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final BestArea bestArea;

        SetBestAreaCommand(BestArea bestArea) {
            super("setBestArea", AddToEndStrategy.class);
            this.bestArea = bestArea;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.setBestArea(this.bestArea);
        }
    }

    /**
     * fg becomes the command's fill field and bg its border field; apply passes them back in the
     * same positions, so replay calls drawDocumentBox(shape, fg, bg) again.
     */
    @Override
    public void drawDocumentBox(Shape shape, Paint fg, Paint bg) {
        DrawDocumentBoxCommand drawDocumentBoxCommand = new DrawDocumentBoxCommand(shape, fg, bg);
        this.mViewCommands.beforeApply(drawDocumentBoxCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.drawDocumentBox(shape, fg, bg);
        }

        this.mViewCommands.afterApply(drawDocumentBoxCommand);
    }


    /**
     * Holds references to the Shape and both Paint objects; changing those objects after the call
     * also changes what a replay draws.
     */
    public class DrawDocumentBoxCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final Shape shape;

        public final Paint fill;

        public final Paint border;

        DrawDocumentBoxCommand(Shape shape, Paint fill, Paint border) {
            super("drawDocumentBox", AddToEndStrategy.class);
            this.shape = shape;
            this.fill = fill;
            this.border = border;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.drawDocumentBox(this.shape, this.fill, this.border);
        }
    }

    /**
     * Every progress update is appended, so replay to a new view steps through each recorded value
     * in order, for example 10, 50, then 100, not only the last.
     */
    @Override
    public void updateProgress(int percentage) {
        UpdateProgressCommand updateProgressCommand = new UpdateProgressCommand(percentage);
        this.mViewCommands.beforeApply(updateProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.updateProgress(percentage);
        }

        this.mViewCommands.afterApply(updateProgressCommand);
    }


    public class UpdateProgressCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        /**
         * Named progress but holds the percentage argument unchanged; no bound such as 0 to 100 is
         * enforced.
         */
        public final int progress;

        UpdateProgressCommand(int progress) {
            super("updateProgress", AddToEndStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.updateProgress(this.progress);
        }
    }

    /**
     * Like showSurfaceView, both true and false calls stay recorded and replay in order.
     */
    @Override
    public void spinProgress(boolean show) {
        SpinProgressCommand spinProgressCommand = new SpinProgressCommand(show);
        this.mViewCommands.beforeApply(spinProgressCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.spinProgress(show);
        }

        this.mViewCommands.afterApply(spinProgressCommand);
    }


    public class SpinProgressCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final boolean show;

        SpinProgressCommand(boolean show) {
            super("spinProgress", AddToEndStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.spinProgress(this.show);
        }
    }

    /**
     * The ScannedDocument is held by reference and handed to each attached view, and again to any
     * view that attaches later.
     */
    @Override
    public void openDocument(ScannedDocument document) {
        OpenDocumentCommand openDocumentCommand = new OpenDocumentCommand(document);
        this.mViewCommands.beforeApply(openDocumentCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.openDocument(document);
        }

        this.mViewCommands.afterApply(openDocumentCommand);
    }


    public class OpenDocumentCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final ScannedDocument document;

        OpenDocumentCommand(ScannedDocument document) {
            super("openDocument", AddToEndStrategy.class);
            this.document = document;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.openDocument(this.document);
        }
    }

    /**
     * The FocusState is stored exactly as passed, null included, since neither the method nor the
     * constructor checks it.
     */
    @Override
    public void setFocusState(FocusState focusState) {
        SetFocusStateCommand setFocusStateCommand = new SetFocusStateCommand(focusState);
        this.mViewCommands.beforeApply(setFocusStateCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.setFocusState(focusState);
        }

        this.mViewCommands.afterApply(setFocusStateCommand);
    }


    public class SetFocusStateCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final FocusState focusState;

        SetFocusStateCommand(FocusState focusState) {
            super("setFocusState", AddToEndStrategy.class);
            this.focusState = focusState;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.setFocusState(this.focusState);
        }
    }

    /**
     * res is an int passed through to the view unchanged.
     */
    @Override
    public void showAlert(int res) {
        ShowAlertCommand showAlertCommand = new ShowAlertCommand(res);
        this.mViewCommands.beforeApply(showAlertCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.showAlert(res);
        }

        this.mViewCommands.afterApply(showAlertCommand);
    }


    public class ShowAlertCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final int res;

        ShowAlertCommand(int res) {
            super("showAlert", AddToEndStrategy.class);
            this.res = res;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.showAlert(this.res);
        }
    }

    /**
     * Its command class ShowAlert1Command is separate from ShowAlertCommand but passes the same
     * tag, showAlert, to super.
     */
    @Override
    public void showAlert(String message) {
        ShowAlert1Command showAlert1Command = new ShowAlert1Command(message);
        this.mViewCommands.beforeApply(showAlert1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.showAlert(message);
        }

        this.mViewCommands.afterApply(showAlert1Command);
    }


    /**
     * Only the String argument differs from ShowAlertCommand; apply picks the String overload of
     * showAlert on the view.
     */
    public class ShowAlert1Command extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final String message;

        ShowAlert1Command(String message) {
            super("showAlert", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.showAlert(this.message);
        }
    }

    /**
     * Like the alert overloads, both toast commands use the tag showToast, one holding an int and
     * one a String.
     */
    @Override
    public void showToast(int res) {
        ShowToastCommand showToastCommand = new ShowToastCommand(res);
        this.mViewCommands.beforeApply(showToastCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.showToast(res);
        }

        this.mViewCommands.afterApply(showToastCommand);
    }


    public class ShowToastCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final int res;

        ShowToastCommand(int res) {
            super("showToast", AddToEndStrategy.class);
            this.res = res;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.showToast(this.res);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToast1Command showToast1Command = new ShowToast1Command(message);
        this.mViewCommands.beforeApply(showToast1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.showToast(message);
        }

        this.mViewCommands.afterApply(showToast1Command);
    }


    public class ShowToast1Command extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        public final String message;

        ShowToast1Command(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.showToast(this.message);
        }
    }

    /**
     * Recorded like any other command, so a later view gets it in its place in the replayed
     * sequence, after any toasts recorded before it.
     */
    @Override
    public void cancelToast() {
        CancelToastCommand cancelToastCommand = new CancelToastCommand();
        this.mViewCommands.beforeApply(cancelToastCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.cancelToast();
        }

        this.mViewCommands.afterApply(cancelToastCommand);
    }


    public class CancelToastCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        CancelToastCommand() {
            super("cancelToast", AddToEndStrategy.class);
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.cancelToast();
        }
    }

    /**
     * exit is recorded and forwarded in the same way; it stays in the replay list, so a view
     * attached after this call also receives exit on replay.
     */
    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        this.mViewCommands.beforeApply(exitCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (org.cynotia.feature_scanner_impl.ui.camera.CameraView view : mViews) {
            view.exit();
        }

        this.mViewCommands.afterApply(exitCommand);
    }


    public class ExitCommand extends ViewCommand<org.cynotia.feature_scanner_impl.ui.camera.CameraView> {
        ExitCommand() {
            super("exit", AddToEndStrategy.class);
        }

        @Override
        public void apply(org.cynotia.feature_scanner_impl.ui.camera.CameraView mvpView) {
            mvpView.exit();
        }
    }
}
