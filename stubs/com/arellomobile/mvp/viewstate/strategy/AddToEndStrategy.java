// Stand-in for Moxy 1.5 (com.arellomobile:moxy) AddToEndStrategy, written from its callers in this project.
package com.arellomobile.mvp.viewstate.strategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * Appends every command to the end of the queue and keeps it there.
 */
public class AddToEndStrategy implements StateStrategy {

    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState,
                                                   ViewCommand<View> incomingCommand) {
        currentState.add(incomingCommand);
    }

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState,
                                                  ViewCommand<View> incomingCommand) {
        // The command stays queued.
    }
}
