package org.cynotia.feature_scanner_impl.pojo;

/**
 * Class that represents scanner's presets. This instance handled by the DataBinding to the CameraView
 * as a part of the CameraActivity
 */

public class Presets {
    /**
     * All three modes start false; the same instance is shared with the camera presenter through
     * setPresets.
     */
    private boolean colorMode;
    private boolean filterMode;
    private boolean flashMode;

    public boolean isColorMode() {
        return colorMode;
    }

    public void setColorMode(boolean colorMode) {
        this.colorMode = colorMode;
    }

    public boolean isFilterMode() {
        return filterMode;
    }

    public void setFilterMode(boolean filterMode) {
        this.filterMode = filterMode;
    }

    public boolean isFlashMode() {
        return flashMode;
    }

    public void setFlashMode(boolean flashMode) {
        this.flashMode = flashMode;
    }
}
