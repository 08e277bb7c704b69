// Stand-in for Moxy 1.5 (com.arellomobile:moxy) StateStrategy, written from its callers in this project.
package com.arellomobile.mvp.viewstate.strategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * Decides how a view state's command queue changes around one command.
 */
public interface StateStrategy {

    /**
     * Called when the command is issued, before it reaches the views.
     */
    <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState,
                                            ViewCommand<View> incomingCommand);

    /**
     * Called after the command reached a view.
     */
    <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState,
                                           ViewCommand<View> incomingCommand);
}
