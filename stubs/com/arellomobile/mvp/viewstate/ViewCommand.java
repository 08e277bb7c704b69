// Stand-in for Moxy 1.5 (com.arellomobile:moxy) ViewCommand, written from its callers in this project.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

/**
 * One recorded view call; apply replays it on a view.
 */
public abstract class ViewCommand<View extends MvpView> {

    private final String tag;
    private final Class<? extends StateStrategy> strategyType;

    protected ViewCommand(String tag, Class<? extends StateStrategy> strategyType) {
        this.tag = tag;
        this.strategyType = strategyType;
    }

    public abstract void apply(View mvpView);

    public Class<? extends StateStrategy> getStrategyType() {
        return strategyType;
    }
}
