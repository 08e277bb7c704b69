package org.cynotia.feature_scanner_impl.pojo;

/**
 * Class that represents the top and left margins of a view
 */

public class ViewMargin {
    private int top;
    private int left;

    public ViewMargin(int top, int left) {
        this.top = top;
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }
}
