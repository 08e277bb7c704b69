/*
 * Sits between PreviewPresenter and its views: each PreviewView call is wrapped in a command
 * object, recorded in mViewCommands, sent to every attached view, and kept so it can be replayed.
 * When no view is attached the command is only recorded, so a view that attaches later, such as a
 * recreated activity, receives it then. Every command uses AddToEndStrategy, which appends to the
 * queue and never removes, so all calls build up and replay in order.
 */
package org.cynotia.feature_scanner_impl.ui.preview;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

import org.cynotia.feature_scanner_impl.pojo.ResultDocument;

public class PreviewView$$State extends MvpViewState<PreviewView> implements PreviewView {

    @Override
    public void sendResult(ResultDocument resultDocument) {
        SendResultCommand sendResultCommand = new SendResultCommand(resultDocument);
        // beforeApply runs before the attached-view check, so the command is queued even when no
        // view is present; AddToEndStrategy appends it to the end.
        mViewCommands.beforeApply(sendResultCommand);

        // With no attached view the method returns with the command queued: if sendResult(doc) is
        // called while the activity is being recreated, the new instance gets sendResult(doc) when
        // it attaches.
        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        // Views that are already attached are called directly rather than through the command's
        // apply.
        for (PreviewView view : mViews) {
            view.sendResult(resultDocument);
        }

        // afterApply is where a strategy could drop a delivered command; AddToEndStrategy does
        // nothing here, so the command stays queued.
        mViewCommands.afterApply(sendResultCommand);
    }

    @Override
    public void editResult(ResultDocument resultDocument) {
        EditResultCommand editResultCommand = new EditResultCommand(resultDocument);
        mViewCommands.beforeApply(editResultCommand);

        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        for (PreviewView view : mViews) {
            view.editResult(resultDocument);
        }

        mViewCommands.afterApply(editResultCommand);
    }

    @Override
    public void shareResult(String path) {
        ShareResultCommand shareResultCommand = new ShareResultCommand(path);
        mViewCommands.beforeApply(shareResultCommand);

        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        for (PreviewView view : mViews) {
            view.shareResult(path);
        }

        mViewCommands.afterApply(shareResultCommand);
    }

    @Override
    public void showAlert(int res) {
        ShowAlertCommand showAlertCommand = new ShowAlertCommand(res);
        mViewCommands.beforeApply(showAlertCommand);

        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        for (PreviewView view : mViews) {
            view.showAlert(res);
        }

        mViewCommands.afterApply(showAlertCommand);
    }

    @Override
    public void showAlert(String message) {
        // ShowAlert1Command is the String overload's command; both showAlert overloads are
        // recorded under the same tag "showAlert".
        ShowAlert1Command showAlertCommand = new ShowAlert1Command(message);
        mViewCommands.beforeApply(showAlertCommand);

        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        for (PreviewView view : mViews) {
            view.showAlert(message);
        }

        mViewCommands.afterApply(showAlertCommand);
    }

    @Override
    public void showToast(int res) {
        ShowToastCommand showToastCommand = new ShowToastCommand(res);
        mViewCommands.beforeApply(showToastCommand);

        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        for (PreviewView view : mViews) {
            view.showToast(res);
        }

        mViewCommands.afterApply(showToastCommand);
    }

    @Override
    public void showToast(String message) {
        // As with showAlert, the int and String overloads share the tag "showToast" but use
        // separate command classes.
        ShowToast1Command showToastCommand = new ShowToast1Command(message);
        mViewCommands.beforeApply(showToastCommand);

        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        for (PreviewView view : mViews) {
            view.showToast(message);
        }

        mViewCommands.afterApply(showToastCommand);
    }

    @Override
    public void cancelToast() {
        // cancelToast and exit take no arguments, so their commands hold no fields.
        CancelToastCommand cancelToastCommand = new CancelToastCommand();
        mViewCommands.beforeApply(cancelToastCommand);

        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        for (PreviewView view : mViews) {
            view.cancelToast();
        }

        mViewCommands.afterApply(cancelToastCommand);
    }

    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        mViewCommands.beforeApply(exitCommand);

        if (mViews == null|| mViews.isEmpty()) {
            return;
        }

        for (PreviewView view : mViews) {
            view.exit();
        }

        mViewCommands.afterApply(exitCommand);
    }

    /**
     * Each command keeps the call's arguments in final fields, so apply can repeat the exact call
     * on a view that attaches later.
     */
    public class SendResultCommand extends ViewCommand<PreviewView> {
        public final ResultDocument resultDocument;

        SendResultCommand(ResultDocument resultDocument)
        {
            // The first argument is the command tag; the second is the strategy class that decides
            // how the queue changes when this command is added and applied.
            super("sendResult", AddToEndStrategy.class);
            this.resultDocument = resultDocument;
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.sendResult(resultDocument);
        }
    }

    public class EditResultCommand extends ViewCommand<PreviewView> {
        public final ResultDocument resultDocument;

        EditResultCommand(ResultDocument resultDocument)
        {
            super("editResult", AddToEndStrategy.class);
            this.resultDocument = resultDocument;
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.editResult(resultDocument);
        }
    }

    public class ShareResultCommand extends ViewCommand<PreviewView> {
        public final String imagePath;

        ShareResultCommand(String imagePath)
        {
            super("shareResult", AddToEndStrategy.class);
            // Only the path is stored, so a replay shares the same file even if the presenter's
            // document has changed since.
            this.imagePath = imagePath;
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.shareResult(imagePath);
        }
    }

    public class ShowAlertCommand extends ViewCommand<PreviewView> {
        public final int res;

        ShowAlertCommand(int res)
        {
            super("showAlert", AddToEndStrategy.class);
            this.res = res;
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.showAlert(res);
        }
    }

    public class ShowAlert1Command extends ViewCommand<PreviewView> {
        public final String message;

        ShowAlert1Command(String message)
        {
            // Same tag as ShowAlertCommand, so a tag-based strategy would treat both overloads as
            // one command; AddToEndStrategy only appends and ignores the tag.
            super("showAlert", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.showAlert(message);
        }
    }

    public class ShowToastCommand extends ViewCommand<PreviewView> {
        public final int res;

        ShowToastCommand(int res)
        {
            super("showToast", AddToEndStrategy.class);
            this.res = res;
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.showToast(res);
        }
    }

    public class ShowToast1Command extends ViewCommand<PreviewView> {
        public final String message;

        ShowToast1Command(String message)
        {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.showToast(message);
        }
    }

    public class CancelToastCommand extends ViewCommand<PreviewView> {
        CancelToastCommand()
        {
            super("cancelToast", AddToEndStrategy.class);
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.cancelToast();
        }
    }

    public class ExitCommand extends ViewCommand<PreviewView> {
        ExitCommand()
        {
            // Replayed like any other queued command when a view attaches.
            super("exit", AddToEndStrategy.class);
        }

        @Override
        public void apply(PreviewView mvpView) {
            mvpView.exit();
        }
    }
}
