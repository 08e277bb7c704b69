/*
 * View contract for the presets panel: its visibility and the current preset values.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import com.arellomobile.mvp.MvpView;

import org.cynotia.feature_scanner_impl.pojo.Presets;

public interface PresetsView extends MvpView {

    void showPresets(boolean show);

    void setPresets(Presets presets);
}
