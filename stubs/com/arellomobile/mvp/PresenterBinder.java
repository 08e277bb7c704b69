// Stand-in for Moxy 1.5 (com.arellomobile:moxy) PresenterBinder, written from its callers in this project.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

/**
 * Base of the generated X$$PresentersBinder classes: lists the presenter fields of container X.
 */
public abstract class PresenterBinder<PresentersContainer> {

    public abstract List<PresenterField<PresentersContainer>> getPresenterFields();
}
