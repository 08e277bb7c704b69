/*
 * Holds the current ResultDocument and turns each button click into one call on the view state:
 * cancel exits, done sends the document, share passes only its image path, and edit opens the
 * editor with it.
 */
package org.cynotia.feature_scanner_impl.ui.preview;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import javax.inject.Inject;

import org.cynotia.feature_scanner_impl.pojo.ResultDocument;

@InjectViewState
public class PreviewPresenter extends MvpPresenter<PreviewView>{

    private ResultDocument resultDocument;

    @Inject
    public PreviewPresenter() {
    }

    /**
     * Must run before a done, share or edit click, because onShareClick dereferences the document;
     * the activity calls it on every bind, including after an edit.
     */
    public void setResultDocument(ResultDocument resultDocument) {
        this.resultDocument = resultDocument;
    }

    public void onCancelClick() {
        getViewState().exit();
    }
    public void onDoneClick() {
        getViewState().sendResult(resultDocument);
    }
    public void onShareClick() {
        getViewState().shareResult(resultDocument.getResultImagePath());
    }
    public void onEditClick() {
        getViewState().editResult(resultDocument);
    }
}
