/*
 * Keeps one shared toast on screen longer than a short toast lasts by showing it again once a
 * second from a countdown timer. Toast and timer are static, so each makeLongToast call reuses a
 * still-visible toast by swapping its text and replaces any running timer, while cancelToast
 * clears both.
 */
package org.cynotia.feature_scanner_impl.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

public class Toaster {

    private static final int SHORT_TOAST_DURATION = 2000;

    private static Toast toast;

    private static CountDownTimer timer;

    private Toaster() {
    }

    public static void makeLongToast(Context context, String msg, long duration) {
        if (toast == null || toast.getView() == null || toast.getView().getWindowVisibility() != View.VISIBLE) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(msg);
        }
        // Cancelling the old timer first stops it from re-showing this toast. The new timer runs
        // for the duration minus the 2000 ms the short toast already covers, but at least 1000 ms;
        // for example, 5000 gives 3000 ms of ticks.
        if (timer != null) timer.cancel();

        // keep re-showing the short toast until the requested duration has passed
        timer = new CountDownTimer(Math.max(duration - SHORT_TOAST_DURATION, 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (toast != null) toast.show();
            }

            @Override
            public void onFinish() {
                if (toast != null) toast.show();
                timer = null;
            }
        };
        timer.start();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
