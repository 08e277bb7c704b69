// Stand-in for Moxy 1.5 (com.arellomobile:moxy) MvpView, written from its callers in this project.
package com.arellomobile.mvp;

/**
 * Marker for the views a presenter talks to.
 */
public interface MvpView {
}
