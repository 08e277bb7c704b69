// Stand-in for Moxy 1.5 (com.arellomobile:moxy) ViewStateProvider, written from its callers in this project.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Base of the generated P$$ViewStateProvider classes: makes a new view state for presenter P.
 */
public abstract class ViewStateProvider {

    public abstract MvpViewState<? extends MvpView> getViewState();
}
