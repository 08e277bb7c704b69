// Stand-in for Moxy 1.5 (com.arellomobile:moxy) PresenterField, written from its callers in this project.
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

/**
 * One presenter field of a container: how to create its presenter and how to store it.
 */
public abstract class PresenterField<PresentersContainer> {

    protected final String tag;
    protected final PresenterType presenterType;
    protected final String presenterId;
    protected final Class<? extends MvpPresenter<?>> presenterClass;

    protected PresenterField(String tag, PresenterType presenterType, String presenterId,
                             Class<? extends MvpPresenter<?>> presenterClass) {
        this.tag = tag;
        this.presenterType = presenterType;
        this.presenterId = presenterId;
        this.presenterClass = presenterClass;
    }

    /**
     * Stores the presenter in the container's field.
     */
    public abstract void bind(PresentersContainer container, MvpPresenter presenter);

    /**
     * Creates a new presenter, normally through the container's @ProvidePresenter method.
     */
    public abstract MvpPresenter<?> providePresenter(PresentersContainer delegated);
}
