/*
 * Keeps the presets panel in step with stored preferences. On first attach, and after each toggle,
 * it reads the color, filter and flash flags from PreferencesModel into a new Presets object and
 * sends it to the view state. Showing and hiding change only visibility and leave preferences
 * untouched.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import com.arellomobile.mvp.MvpPresenter;

import javax.inject.Inject;

import org.cynotia.feature_scanner_impl.model.PreferencesModel;
import org.cynotia.feature_scanner_impl.pojo.Presets;

public class PresetsPresenter extends MvpPresenter<PresetsView> {

    private final PreferencesModel preferences;

    @Inject
    public PresetsPresenter(PreferencesModel preferences) {
        this.preferences = preferences;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Runs on first attach only; views that attach later get the presets through the view
        // state's replay.
        updatePresets();
    }

    private void updatePresets() {
        getViewState().setPresets(readPresetsState());
    }

    private Presets readPresetsState() {
        Presets presets = new Presets();
        presets.setColorMode(preferences.isColorMode());
        presets.setFilterMode(preferences.isFilterMode());
        presets.setFlashMode(preferences.isFlashMode());
        return presets;
    }

    public void showPresets() {
        getViewState().showPresets(true);
    }

    public void hidePresets() {
        getViewState().showPresets(false);
    }

    public void toggleColorMode() {
        // Writes the negated flag first, then rereads all three flags, so the view receives the
        // values as stored.
        preferences.setColorMode(!preferences.isColorMode());
        updatePresets();
    }

    public void toggleFilterMode() {
        preferences.setFilterMode(!preferences.isFilterMode());
        updatePresets();
    }

    public void toggleFlashMode() {
        preferences.setFlashMode(!preferences.isFlashMode());
        updatePresets();
    }
}
