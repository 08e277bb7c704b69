// Stand-in for Moxy 1.5 (com.arellomobile:moxy) MvpPresenter, written from its callers in this project.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Base presenter. It talks to its views only through getViewState(), the view state that its
 * generated P$$ViewStateProvider makes (looked up by name, through the superclasses).
 */
public abstract class MvpPresenter<View extends MvpView> {

    private final MvpViewState<View> viewState = createViewState();
    private boolean firstLaunch = true;

    @SuppressWarnings("unchecked")
    private MvpViewState<View> createViewState() {
        for (Class<?> c = getClass(); c != MvpPresenter.class; c = c.getSuperclass()) {
            try {
                Class<?> provider = Class.forName(c.getName() + "$$ViewStateProvider", true,
                        c.getClassLoader());
                return (MvpViewState<View>) ((ViewStateProvider) provider
                        .getDeclaredConstructor().newInstance()).getViewState();
            } catch (ClassNotFoundException e) {
                // Try the superclass.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create view state for " + getClass(), e);
            }
        }
        throw new IllegalStateException("No $$ViewStateProvider for " + getClass());
    }

    /**
     * The first view ever attached triggers onFirstViewAttach().
     */
    public void attachView(View view) {
        viewState.attachView(view);
        if (firstLaunch) {
            firstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(View view) {
        viewState.detachView(view);
    }

    public void destroyView(View view) {
        viewState.destroyView(view);
    }

    /**
     * The views' proxy: calls are queued and sent to the attached views.
     */
    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) viewState;
    }

    protected void onFirstViewAttach() {
    }

    /**
     * Called once, when the presenter's owner is gone for good.
     */
    public void onDestroy() {
    }
}
