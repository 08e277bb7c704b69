// Stand-in for Moxy 1.5 (com.arellomobile:moxy) ViewCommands, written from its callers in this project.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The command queue of a view state. Each command's strategy decides how the queue changes
 * before and after the command reaches the views. Synchronized: presenters may call from worker
 * threads.
 */
public class ViewCommands<View extends MvpView> {

    private final List<ViewCommand<View>> state = new ArrayList<>();
    private final Map<Class<? extends StateStrategy>, StateStrategy> strategies = new HashMap<>();

    public synchronized void beforeApply(ViewCommand<View> command) {
        strategy(command).beforeApply(state, command);
    }

    public synchronized void afterApply(ViewCommand<View> command) {
        strategy(command).afterApply(state, command);
    }

    /**
     * A copy of the queue, in order.
     */
    public synchronized List<ViewCommand<View>> getCurrentState() {
        return new ArrayList<>(state);
    }

    /**
     * Replays on the view, in order, every queued command not in skip (null replays all).
     */
    public void reapply(View view, Collection<ViewCommand<View>> skip) {
        for (ViewCommand<View> command : getCurrentState()) {
            if (skip == null || !skip.contains(command)) {
                command.apply(view);
                afterApply(command);
            }
        }
    }

    private StateStrategy strategy(ViewCommand<View> command) {
        Class<? extends StateStrategy> type = command.getStrategyType();
        StateStrategy strategy = strategies.get(type);
        if (strategy == null) {
            try {
                strategy = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't create strategy " + type, e);
            }
            strategies.put(type, strategy);
        }
        return strategy;
    }
}
