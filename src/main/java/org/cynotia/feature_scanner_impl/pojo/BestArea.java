/*
 * Holds four ViewMargin values, one for each corner of an area. The constructor sets them once and
 * the getters only read them, so an instance does not change after it is built.
 */
package org.cynotia.feature_scanner_impl.pojo;

/**
 * Class that encapsulates 4 corner {@link ViewMargin}s
 */

public class BestArea {
    private ViewMargin northWest;
    private ViewMargin northEast;
    private ViewMargin southEast;
    private ViewMargin southWest;

    /**
     * Arguments run clockwise from the top-left corner: north-west, north-east, south-east, then
     * south-west.
     */
    public BestArea(ViewMargin northWest, ViewMargin northEast, ViewMargin southEast, ViewMargin southWest) {
        this.northWest = northWest;
        this.northEast = northEast;
        this.southEast = southEast;
        this.southWest = southWest;
    }

    public ViewMargin getNorthWest() {
        return northWest;
    }

    public ViewMargin getNorthEast() {
        return northEast;
    }

    public ViewMargin getSouthEast() {
        return southEast;
    }

    public ViewMargin getSouthWest() {
        return southWest;
    }

}
