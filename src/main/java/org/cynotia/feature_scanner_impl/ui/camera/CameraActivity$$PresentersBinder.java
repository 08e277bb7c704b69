/*
 * Connects CameraActivity's two presenter fields to the MVP library. getPresenterFields returns
 * one PresenterField per presenter. Each one declares LOCAL scope, creates its presenter through
 * the activity's provide method, and writes the instance back into the matching activity field.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity$$PresentersBinder extends PresenterBinder<CameraActivity> {

    @Override
    public List<PresenterField<CameraActivity>> getPresenterFields() {
        // Capacity 2 matches the two binders added below.
        List<PresenterField<CameraActivity>> list = new ArrayList<>(2);
        list.add(new cameraPresenterBinder());
        list.add(new presetsPresenterBinder());
        return list;
    }

    public class cameraPresenterBinder extends PresenterField<CameraActivity> {

        public cameraPresenterBinder() {
            // LOCAL scope ties the presenter to this activity rather than sharing it globally.
            super("cameraPresenter", PresenterType.LOCAL, null, CameraPresenter.class);
        }

        @Override
        public void bind(CameraActivity target, MvpPresenter presenter) {
            // The cast relies on providePresenter returning a CameraPresenter. The field must stay
            // non-private so this same-package class can assign it.
            target.cameraPresenter = (CameraPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CameraActivity delegate) {
            // Delegates creation to the activity's @ProvidePresenter method, so the presenter
            // comes from dependency injection.
            return delegate.provideCameraPresenter();
        }
    }

    public class presetsPresenterBinder extends PresenterField<CameraActivity> {

        public presetsPresenterBinder() {
            super("presetsPresenter", PresenterType.LOCAL, null, PresetsPresenter.class);
        }

        @Override
        public void bind(CameraActivity target, MvpPresenter presenter) {
            target.presetsPresenter = (PresetsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CameraActivity delegate) {
            return delegate.providePresetsPresenter();
        }
    }
}
