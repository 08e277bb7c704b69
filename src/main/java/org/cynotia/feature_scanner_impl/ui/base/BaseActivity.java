/*
 * Shared activity base that carries out BaseView commands. Toasts go through Toaster, resource-id
 * variants resolve the string and delegate to the String variants, and exit finishes the activity.
 * Any pending toast is cancelled when the activity is destroyed.
 */
package org.cynotia.feature_scanner_impl.ui.base;

import android.graphics.Point;
import android.view.Display;

import com.arellomobile.mvp.MvpAppCompatActivity;

import org.cynotia.feature_scanner_impl.utils.Toaster;

/**
 * Abstract class that represents UI Activity for the whole project
 */

public abstract class BaseActivity extends MvpAppCompatActivity implements BaseView {

    @Override
    public void showToast(String message) {
        // The duration is passed to Toaster as 10,000 ms.
        Toaster.makeLongToast(this, message, 10_000L);
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showAlert(String message) {

    }

    @Override
    public void showAlert(int resId) {
        showAlert(getString(resId));
    }

    @Override
    public void exit() {
        finish();
    }

    public Point getDisplaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes system decorations such as the navigation bar, so it gives the full
        // physical screen size.
        display.getRealSize(size);
        return size;
    }

    @Override
    public void cancelToast() {
        Toaster.cancelToast();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so a toast shown by this screen does not stay up after
        // the activity is gone.
        Toaster.cancelToast();
        super.onDestroy();
    }
}
