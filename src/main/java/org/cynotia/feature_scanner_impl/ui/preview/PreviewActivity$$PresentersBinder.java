/*
 * Lets the MVP library create and attach the activity's presenter: getPresenterFields lists one
 * field descriptor, whose providePresenter gets a PreviewPresenter from the activity's own factory
 * method and whose bind stores that instance in the activity's previewPresenter field.
 */
package org.cynotia.feature_scanner_impl.ui.preview;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity$$PresentersBinder extends PresenterBinder<PreviewActivity> {
    @Override
    public List<PresenterField<PreviewActivity>> getPresenterFields() {
        List<PresenterField<PreviewActivity>> presenters = new ArrayList<>(1);
        presenters.add(new previewPresenterBinder());
        return presenters;
    }

    public class previewPresenterBinder extends PresenterField<PreviewActivity>
    {
        public previewPresenterBinder() {
            // Tag "previewPresenter", LOCAL type and no presenter id; the class argument tells the
            // library which presenter type this field holds.
            super("previewPresenter", PresenterType.LOCAL, null, PreviewPresenter.class);
        }

        @Override
        public void bind(PreviewActivity target, MvpPresenter presenter) {
            target.previewPresenter = (PreviewPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PreviewActivity delegated) {
            return delegated.providePreviewPresenter();
        }
    }

}
