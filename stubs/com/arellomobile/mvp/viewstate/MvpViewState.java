// Stand-in for Moxy 1.5 (com.arellomobile:moxy) MvpViewState, written from its callers in this project.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base of the generated V$$State classes: the presenter's side of its views. Every call is queued
 * in mViewCommands and sent to the views in mViews. A new view gets the whole queue replayed; a
 * view that comes back after a detach gets only the commands queued while it was away.
 */
public abstract class MvpViewState<View extends MvpView> {

    protected ViewCommands<View> mViewCommands = new ViewCommands<>();
    protected Set<View> mViews = new CopyOnWriteArraySet<>();

    /**
     * For each detached view, the commands that were queued when it left (it already has them).
     */
    private final Map<View, Set<ViewCommand<View>>> seenByDetached = new HashMap<>();

    public void attachView(View view) {
        if (view == null || mViews.contains(view)) {
            return;
        }
        mViewCommands.reapply(view, seenByDetached.remove(view));
        mViews.add(view);
    }

    public void detachView(View view) {
        if (mViews.remove(view)) {
            seenByDetached.put(view, new HashSet<>(mViewCommands.getCurrentState()));
        }
    }

    /**
     * Forgets the view for good: a later attach counts it as new.
     */
    public void destroyView(View view) {
        mViews.remove(view);
        seenByDetached.remove(view);
    }
}
