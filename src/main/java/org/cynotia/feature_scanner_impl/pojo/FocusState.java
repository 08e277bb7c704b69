package org.cynotia.feature_scanner_impl.pojo;

/**
 * Class that represents the manual focus mark: its position on the screen and the focus result
 */

public class FocusState {
    public enum State {
        FIND, SUCCESS, ERROR
    }

    private int top;
    private int left;
    private State state;

    public FocusState(int top, int left, State state) {
        this.top = top;
        this.left = left;
        this.state = state;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
