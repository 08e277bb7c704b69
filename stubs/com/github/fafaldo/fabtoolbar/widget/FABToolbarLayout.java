// Stand-in for com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout (the FABToolbar library):
// only what this app calls, written from its callers.
package com.github.fafaldo.fabtoolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import org.cynotia.feature_scanner_impl.R;

/**
 * Holds a button container and a toolbar and shows one of them at a time; the toolbar starts
 * hidden.
 */
public class FABToolbarLayout extends RelativeLayout {

    private View container;
    private View toolbar;

    public FABToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.fabtoolbar_container);
        toolbar = findViewById(R.id.fabtoolbar_toolbar);
        toolbar.setVisibility(GONE);
    }

    /** Replaces the button with the toolbar. */
    public void show() {
        container.setVisibility(GONE);
        toolbar.setVisibility(VISIBLE);
    }

    /** Replaces the toolbar with the button. */
    public void hide() {
        toolbar.setVisibility(GONE);
        container.setVisibility(VISIBLE);
    }
}
