// Stand-in for Moxy 1.5 (com.arellomobile:moxy) PresenterType, written from its callers in this project.
package com.arellomobile.mvp.presenter;

/**
 * How long a presenter lives. LOCAL: one per container, kept while it is recreated from saved
 * state and dropped when it finishes.
 */
public enum PresenterType {
    LOCAL
}
