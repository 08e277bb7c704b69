// Stand-in for Moxy 1.5 (com.arellomobile:moxy-app-compat) MvpAppCompatActivity, written from its callers in this project.
package com.arellomobile.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Activity that runs its presenters: binds them into the @InjectPresenter fields on create
 * (through the generated X$$PresentersBinder of each class up the hierarchy), attaches itself as
 * their view on start and resume, detaches on save-state and stop, and destroys them when it
 * finishes. The presenters outlive a recreation from saved state.
 */
public class MvpAppCompatActivity extends AppCompatActivity {

    private static final String KEY_PRESENTERS = "com.arellomobile.mvp.MvpAppCompatActivity.presenters";

    /**
     * Presenters of live activities by key; the key travels in the saved Bundle.
     */
    private static final Map<String, List<MvpPresenter>> STORE = new HashMap<>();

    private String key;
    private List<MvpPresenter> presenters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = savedInstanceState == null ? null : savedInstanceState.getString(KEY_PRESENTERS);
        List<MvpPresenter> kept = key == null ? null : STORE.get(key);
        if (key == null) {
            key = getClass().getName() + "/" + UUID.randomUUID();
        }
        presenters = bindPresenters(kept);
        STORE.put(key, presenters);
    }

    /**
     * Fills each presenter field, in binder order, with the kept presenter or a provided one.
     */
    @SuppressWarnings("unchecked")
    private List<MvpPresenter> bindPresenters(List<MvpPresenter> kept) {
        List<MvpPresenter> result = new ArrayList<>();
        for (PresenterField<Object> field : presenterFields()) {
            int i = result.size();
            MvpPresenter presenter = kept != null && i < kept.size() ? kept.get(i)
                    : field.providePresenter(this);
            field.bind(this, presenter);
            result.add(presenter);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private List<PresenterField<Object>> presenterFields() {
        List<PresenterField<Object>> fields = new ArrayList<>();
        for (Class<?> c = getClass(); c != MvpAppCompatActivity.class; c = c.getSuperclass()) {
            try {
                Class<?> binder = Class.forName(c.getName() + "$$PresentersBinder", true,
                        c.getClassLoader());
                fields.addAll(((PresenterBinder<Object>) binder.getDeclaredConstructor()
                        .newInstance()).getPresenterFields());
            } catch (ClassNotFoundException e) {
                // This class declares no presenters.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't bind presenters of " + c, e);
            }
        }
        return fields;
    }

    @Override
    protected void onStart() {
        super.onStart();
        attachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        attachView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PRESENTERS, key);
        detachView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        detachView();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDestroy() {
        super.onDestroy();
        for (MvpPresenter presenter : presenters) {
            presenter.destroyView((MvpView) this);
        }
        if (isFinishing()) {
            for (MvpPresenter presenter : presenters) {
                presenter.onDestroy();
            }
            STORE.remove(key);
        }
    }

    @SuppressWarnings("unchecked")
    private void attachView() {
        for (MvpPresenter presenter : presenters) {
            presenter.attachView((MvpView) this);
        }
    }

    @SuppressWarnings("unchecked")
    private void detachView() {
        for (MvpPresenter presenter : presenters) {
            presenter.detachView((MvpView) this);
        }
    }
}
