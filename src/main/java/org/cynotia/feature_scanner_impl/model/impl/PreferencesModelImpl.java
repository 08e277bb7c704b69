/*
 * Reads and writes the scanner's boolean presets through one injected SharedPreferences, with one
 * key per flag. Getters fall back to false when a key is absent, and setters store with apply().
 * Match aspect and the rotation bug have getters but no setters in this class, so their values
 * come only from whatever else writes those keys.
 */
package org.cynotia.feature_scanner_impl.model.impl;

import android.content.SharedPreferences;

import javax.inject.Inject;

import org.cynotia.feature_scanner_impl.model.PreferencesModel;

/**
 * Keeps the scanner's presets in SharedPreferences. Every flag is false until it is set.
 */
public class PreferencesModelImpl implements PreferencesModel {

    /**
     * These strings are the stored names. Renaming one orphans the values already saved under the
     * old name, which then read back as false.
     */
    private static final String KEY_COLOR_MODE = "color_mode";
    private static final String KEY_FILTER_MODE = "filter_mode";
    private static final String KEY_FLASH_MODE = "flash_mode";
    private static final String KEY_MATCH_ASPECT = "match_aspect";
    private static final String KEY_BUG_ROTATE = "bug_rotate";

    private final SharedPreferences preferences;

    @Inject
    public PreferencesModelImpl(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean isColorMode() {
        return preferences.getBoolean(KEY_COLOR_MODE, false);
    }

    @Override
    public boolean isFilterMode() {
        return preferences.getBoolean(KEY_FILTER_MODE, false);
    }

    @Override
    public boolean isFlashMode() {
        return preferences.getBoolean(KEY_FLASH_MODE, false);
    }

    @Override
    public boolean isMatchAspect() {
        return preferences.getBoolean(KEY_MATCH_ASPECT, false);
    }

    @Override
    public boolean hasBugRotate() {
        return preferences.getBoolean(KEY_BUG_ROTATE, false);
    }

    @Override
    public void setColorMode(boolean colorMode) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A getter called right after sees the new value, but the write may not yet be on disk.
        preferences.edit().putBoolean(KEY_COLOR_MODE, colorMode).apply();
    }

    @Override
    public void setFilterMode(boolean filterMode) {
        preferences.edit().putBoolean(KEY_FILTER_MODE, filterMode).apply();
    }

    @Override
    public void setFlashMode(boolean flashMode) {
        preferences.edit().putBoolean(KEY_FLASH_MODE, flashMode).apply();
    }
}
