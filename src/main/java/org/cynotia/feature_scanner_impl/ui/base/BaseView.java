package org.cynotia.feature_scanner_impl.ui.base;

import com.arellomobile.mvp.MvpView;

/**
 * Base view (interface) of MVP pattern for the activity, for the whole project
 */

public interface BaseView extends MvpView {

    /**
     * Every screen view offers toasts and alerts both as text and as a string resource id.
     */
    void showToast(String message);
    void showToast(int resId);
    void showAlert(String message);
    void showAlert(int resId);
    void cancelToast();
    void exit();

}
