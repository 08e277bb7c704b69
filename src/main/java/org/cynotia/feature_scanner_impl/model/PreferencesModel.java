/*
 * Reads scanner settings (color, filter, flash, aspect matching, bug-rotate) but lets only color,
 * filter and flash be changed.
 */
package org.cynotia.feature_scanner_impl.model;

public interface PreferencesModel {
    boolean isColorMode();
    boolean isFilterMode();
    boolean isFlashMode();
    boolean isMatchAspect();
    boolean hasBugRotate();
    void setColorMode(boolean colorMode);
    void setFilterMode(boolean filterMode);
    void setFlashMode(boolean flashMode);
}
